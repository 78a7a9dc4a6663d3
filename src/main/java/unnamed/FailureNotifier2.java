package unnamed;

public class FailureNotifier2 implements Runnable {
    public final ImageDownloaderTask task;

    public FailureNotifier2(ImageDownloaderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFailure("");
    }
}
