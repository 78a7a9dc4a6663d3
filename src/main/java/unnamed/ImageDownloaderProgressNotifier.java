/*
 * A runnable carrying one whole-number percent, posted to the main looper by downloadToStream;
 * when run it passes the value as a string, e.g. 25 as "25".
 */
package unnamed;

public final class ImageDownloaderProgressNotifier implements Runnable {
    public final ImageDownloader.ProgressListener listener;
    public final int percent;

    public ImageDownloaderProgressNotifier(ImageDownloader.ProgressListener listener, int percent) {
        this.listener = listener;
        this.percent = percent;
    }

    @Override
    public void run() {
        listener.onProgressPercent(percent + "");
    }
}
