/*
 * Posted to the main looper by ImageDownloadTask to hand the callback the path of the downloaded
 * file.
 */
package unnamed;

public class DownloadSuccessNotifier implements Runnable {

    public final ImageDownloadTask task;

    public DownloadSuccessNotifier(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onSuccess(this.task.file.getPath());
    }
}
