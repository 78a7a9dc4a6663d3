package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the picked images ready to hand over, off the main thread: with the original-image choice on
 * they go as they are; otherwise each is sampled down to at most MAX_SIDE pixels a side and written as
 * a JPEG into the cache (an image that can't be decoded goes as it is). The callback hears the list on
 * the main thread.
 */
public class CompressManager {
    static final int MAX_SIDE = 1920;
    private final Context context;

    public CompressManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void compress(List<MediaImage> images, CompressCallback callback) {
        new CompressTask(context, new ArrayList<>(images),
                PissarroManager.getInstance().isAdaptiveActive(), callback).execute();
    }

    public interface CompressCallback {
        void onCompressed(List<Image> images);
    }

    static class CompressTask extends AsyncTask<Void, Void, List<Image>> {
        final Context context;
        final List<MediaImage> images;
        final boolean original;
        final CompressCallback callback;

        CompressTask(Context context, List<MediaImage> images, boolean original, CompressCallback callback) {
            this.context = context;
            this.images = images;
            this.original = original;
            this.callback = callback;
        }

        @Override
        protected List<Image> doInBackground(Void... params) {
            List<Image> result = new ArrayList<>();
            for (MediaImage image : images) {
                result.add(new Image(original ? image.getPath() : compress(context, image.getPath())));
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Image> result) {
            callback.onCompressed(result);
        }
    }

    /** The image sampled down and written as a JPEG into the cache; the path as it is when that fails. */
    static String compress(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(context.getCacheDir(), "pissarro");
        dir.mkdirs();
        File out = new File(dir, "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
