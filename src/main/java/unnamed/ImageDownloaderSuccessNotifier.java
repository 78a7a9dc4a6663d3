/*
 * Runs on the main looper after a download succeeds: it asks the media scanner to scan the saved
 * file, then gives the file's path to the task's callback.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

public class ImageDownloaderSuccessNotifier implements Runnable {
    public final ImageDownloaderTask task;

    public ImageDownloaderSuccessNotifier(ImageDownloaderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(task.targetFile)));
        task.callback.onSuccess(task.targetFile.getPath());
    }
}
