package unnamed;

public class ImageDownloaderProgressForwarder implements ImageDownloader.ProgressListener {
    public final DownloadTask3 task;

    public ImageDownloaderProgressForwarder(DownloadTask3 task) {
        this.task = task;
    }

    @Override
    public void onProgressPercent(String percent) {
        task.callback.onProgress(percent);
    }
}
