/*
 * Adapts the ProgressListener that downloadToStream uses to the task's DownloadListener, passing
 * each progress string on unchanged; it runs on the main thread because ProgressNotifier is posted
 * there.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class ProgressForwarder implements ImageDownloadUtil.ProgressListener {
    public static transient volatile IpChange $ipChange;
    public final ImageDownloadUtilTask task;

    public ProgressForwarder(ImageDownloadUtilTask task) {
        this.task = task;
    }

    public void onProgress(String progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, progress});
        } else if (this.task.listener != null) {
            this.task.listener.onDownloadProgress(progress);
        }
    }
}
