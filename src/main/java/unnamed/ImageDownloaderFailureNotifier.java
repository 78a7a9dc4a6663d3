/*
 * Posted to the main looper by ImageDownloaderTask to report a failed download to its callback.
 */
package unnamed;

public class ImageDownloaderFailureNotifier implements Runnable {
    public final ImageDownloaderTask task;

    public ImageDownloaderFailureNotifier(ImageDownloaderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFailure("");
    }
}
