/*
 * Turns ProgressListener calls from downloadToStream into onProgress calls on the task's
 * DownloadCallback, with the same percent string.
 */
package unnamed;

public class ImageDownloaderProgressForwarder implements ImageDownloader.ProgressListener {
    public final ImageDownloaderTask task;

    public ImageDownloaderProgressForwarder(ImageDownloaderTask task) {
        this.task = task;
    }

    @Override
    public void onProgressPercent(String percent) {
        task.callback.onProgress(percent);
    }
}
