/*
 * Runnable that downloads a URL into the caller's output stream through ImageDownloader and then
 * reports the outcome. Error codes reach the callback directly through DownloadErrorForwarder,
 * while success and failure are posted to the main looper, with success passing the path of file.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageDownloadTask implements Runnable {
    public final String url;
    public final FileOutputStream stream;
    public final ImageDownloader.DownloadCallback callback;
    public final File file;

    public ImageDownloadTask(String url, FileOutputStream stream, ImageDownloader.DownloadCallback callback, File file) {
        this.url = url;
        this.stream = stream;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        boolean downloadRet = ImageDownloader.download(this.url, this.stream, new DownloadErrorForwarder(this));
        if (downloadRet) {
            // A null callback skips posting any result.
            if (null != this.callback) {
                new Handler(Looper.getMainLooper()).post(new DownloadSuccessNotifier(this));
            }
        } else {
            if (null != this.callback) {
                new Handler(Looper.getMainLooper()).post(new DownloadFailureNotifier(this));
            }
        }
    }
}
