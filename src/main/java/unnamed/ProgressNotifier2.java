package unnamed;

public final class ProgressNotifier2 implements Runnable {
    public final ImageDownloader.ProgressListener listener;
    public final int percent;

    public ProgressNotifier2(ImageDownloader.ProgressListener listener, int percent) {
        this.listener = listener;
        this.percent = percent;
    }

    @Override
    public void run() {
        listener.onProgressPercent(percent + "");
    }
}
