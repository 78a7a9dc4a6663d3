/*
 * Posted to the main looper by ImageDownloadTask to report a failed download to its callback with
 * a fixed message.
 */
package unnamed;

public class DownloadFailureNotifier implements Runnable {

    public final ImageDownloadTask task;

    public DownloadFailureNotifier(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onFailure("下载图片失败");
    }
}
