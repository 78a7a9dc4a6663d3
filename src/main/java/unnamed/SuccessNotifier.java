/*
 * Finishes a successful download on the main thread. It first broadcasts a media-scanner request
 * for the saved file so the file gets indexed as media, then gives the listener the file's path.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;

public class SuccessNotifier implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final ImageDownloadUtilTask task;

    public SuccessNotifier(ImageDownloadUtilTask task) {
        this.task = task;
    }

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            this.task.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(this.task.file)));
            this.task.listener.onDownloadSuccess(this.task.file.getPath());
        }
    }
}
