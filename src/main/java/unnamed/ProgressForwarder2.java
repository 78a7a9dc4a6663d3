package unnamed;

public class ProgressForwarder2 implements ImageDownloader.ProgressListener {
    public final ImageDownloaderTask task;

    public ProgressForwarder2(ImageDownloaderTask task) {
        this.task = task;
    }

    @Override
    public void onProgressPercent(String percent) {
        task.callback.onProgress(percent);
    }
}
