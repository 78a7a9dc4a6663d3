package unnamed;

public class FailureNotifier2 implements Runnable {
    public final DownloadTask3 task;

    public FailureNotifier2(DownloadTask3 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFailure("");
    }
}
