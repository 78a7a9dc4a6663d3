/*
 * Background work that ImageDownloader runs on ExecutorManager. It streams url into the
 * already-open file stream through downloadToStream and forwards progress through
 * ImageDownloaderProgressForwarder. It then posts a success or failure notifier to the main
 * looper. The fields are public so those notifier runnables can read the callback, context and
 * target file.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageDownloaderTask implements Runnable {
    public final String url;
    public final FileOutputStream outputStream;
    public final ImageDownloader.DownloadCallback callback;
    public final Context context;
    public final File targetFile;

    public ImageDownloaderTask(String url, FileOutputStream outputStream, ImageDownloader.DownloadCallback callback, Context context, File targetFile) {
        this.url = url;
        this.outputStream = outputStream;
        this.callback = callback;
        this.context = context;
        this.targetFile = targetFile;
    }

    @Override
    public void run() {
        // This blocks the executor thread until the transfer ends, fails or sees an interrupt.
        boolean result = ImageDownloader.downloadToStream(url, outputStream, new ImageDownloaderProgressForwarder(this));//传入下载进度回调
        if (result) {
            if (callback != null) {
                // Posting here means the callback's onSuccess and onFailure run on the main
                // thread, not on the executor thread.
                new Handler(Looper.getMainLooper()).post(new ImageDownloaderSuccessNotifier(this));
            }
        } else {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new ImageDownloaderFailureNotifier(this));
            }
        }
    }
}
