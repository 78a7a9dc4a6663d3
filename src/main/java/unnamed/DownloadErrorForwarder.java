/*
 * Passes error codes reported by ImageDownloader.download straight to the owning task's callback
 * on the reporting thread, without posting to the main thread.
 */
package unnamed;

public class DownloadErrorForwarder implements ImageDownloader.ErrorListener {
    public final ImageDownloadTask task;

    public DownloadErrorForwarder(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onError(final String code) {
        task.callback.onError(code);
    }
}
