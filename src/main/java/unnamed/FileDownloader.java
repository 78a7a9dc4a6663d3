/*
 * Copies a URL's body into a cache file on a new thread and reports the file's path to the
 * listener, whether the copy succeeded or failed. A null or empty URL returns at once, and the
 * listener hears nothing.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads one file into the app's cache folder on a background thread and reports the saved path.
 */
public class FileDownloader {

    public interface Listener {
        void onSuccess(String path);

        void onFailure(String filePath);

        void onProgress(String fileName);
    }

    public static void download(Context context, final String url, final Listener listener) {
        if (url == null || url.length() == 0) {
            return;
        }
        // The name comes from the URL's hash in hex, so downloading the same URL again writes over
        // the same file.
        final File file = new File(context.getCacheDir(), "download_" + Integer.toHexString(url.hashCode()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    // Listener calls arrive on the download thread, not the main thread. Any
                    // exception from opening, reading or writing goes to onFailure.
                    listener.onSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    listener.onFailure(file.getAbsolutePath());
                }
            }
        }, "FileDownloader").start();
    }
}
