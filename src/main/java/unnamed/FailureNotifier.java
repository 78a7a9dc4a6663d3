/*
 * Reports a failed image download to the task's listener with a fixed message meaning the image
 * download failed; ImageDownloadUtilTask posts it to the main looper only when its listener is
 * non-null.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class FailureNotifier implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final ImageDownloadUtilTask task;

    public FailureNotifier(ImageDownloadUtilTask task) {
        this.task = task;
    }

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            this.task.listener.onDownloadFailure("下载图片失败");
        }
    }
}
