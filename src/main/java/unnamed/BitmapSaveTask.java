/*
 * Writes a bitmap as a PNG file when subscribed to and emits the written file's path once. An
 * empty path sends the file to the context's cache directory; otherwise a new timestamped file is
 * created inside the given directory. When scanMedia is set, the media scanner is told about the
 * new file.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaveTask implements io.reactivex.ObservableOnSubscribe<String> {
    public static transient volatile IpChange $ipChange;
    public final String filePath;
    public final Context context;
    public final Bitmap bitmap;
    public final boolean scanMedia;

    public BitmapSaveTask(String filePath, Context context, Bitmap bitmap, boolean scanMedia) {
        this.filePath = filePath;
        this.context = context;
        this.bitmap = bitmap;
        this.scanMedia = scanMedia;
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<String> emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lio/reactivex/w;)V", new Object[]{this, emitter});
            return;
        }
        File file;
        // An empty path reuses one fixed cache file, so each save overwrites the last; a given
        // path is treated as a directory, and each save gets a new millisecond-stamped name inside
        // it.
        if (TextUtils.isEmpty(this.filePath)) {
            file = new File(context.getCacheDir().getPath(), "tempBitmap.png");
        } else {
            file = new File(this.filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(this.filePath, System.currentTimeMillis() + ".png");
        }

        // Deleting first lets createNewFile below succeed when a file of that name is already
        // there.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            // If createNewFile returns false, the emitter gets the same error as a failed write.
            if (file.createNewFile()) {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                if (scanMedia) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                }
                emitter.onNext(file.getPath());
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable("save bitmap error"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            emitter.onError(new Throwable("save bitmap error"));
            emitter.onComplete();
        } finally {
            // The stream is opened only after createNewFile succeeds, so out may still be null
            // here; close errors are logged and not sent to the emitter.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
