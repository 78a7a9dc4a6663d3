/*
 * Runs one download when ExecutorManager executes it. downloadToStream writes the URL's bytes into
 * the already opened file stream and forwards progress through a ProgressForwarder. The outcome is
 * then posted to the main looper as a SuccessNotifier or a FailureNotifier.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageDownloadUtilTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final String url;
    public final FileOutputStream outputStream;
    public final ImageDownloadUtil.DownloadListener listener;
    public final Context context;
    public final File file;

    public ImageDownloadUtilTask(String str, FileOutputStream fileOutputStream, ImageDownloadUtil.DownloadListener listener, Context context, File file) {
        this.url = str;
        this.outputStream = fileOutputStream;
        this.listener = listener;
        this.context = context;
        this.file = file;
    }

    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else if (ImageDownloadUtil.downloadToStream(url, outputStream, new ProgressForwarder(this))) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new SuccessNotifier(this));
            }
        } else if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new FailureNotifier(this));
        }
    }
}
