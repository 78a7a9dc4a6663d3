/*
 * Carries one percent value from the downloading thread to the main looper and hands it to the
 * listener as a decimal string, so 25 becomes "25".
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public final class ProgressNotifier implements Runnable {
    public static transient volatile IpChange $ipChange;


    public final ImageDownloadUtil.ProgressListener listener;
    public final int percent;


    public ProgressNotifier(ImageDownloadUtil.ProgressListener progressListener, int i) {
        this.listener = progressListener;
        this.percent = i;
    }

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            listener.onProgress(this.percent + "");
        }
    }
}
