package unnamed;

public class ProgressForwarder2 implements ImageDownloader.ProgressListener {
    public final DownloadTask3 task;

    public ProgressForwarder2(DownloadTask3 task) {
        this.task = task;
    }

    @Override
    public void onProgressPercent(String percent) {
        task.callback.onProgress(percent);
    }
}
