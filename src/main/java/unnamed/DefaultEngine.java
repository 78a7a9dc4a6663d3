/*
 * load puts up the placeholder first, then decodes the path at a power-of-two sample size chosen
 * from the requested width and height, and shows the bitmap. When the options allow, the bitmap is
 * cached under a key that includes that size. The view form of loadImage only calls load. The
 * callback form decodes only file paths and reports start, then either failure or a drawable.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * The picker's engine when the host gives none: decodes the local file or content URI, sampled down to
 * the options' size, and shows it (cropped to the view when the options say so) or hands it to a callback
 * (local files only); decoded thumbnails are kept in a small memory cache.
 */
public class DefaultEngine implements Engine {
    /**
     * LruCache's default sizeOf counts entries, so this holds at most 64 bitmaps whatever their
     * byte size. Being static, it is shared by every instance.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(64);

    @Override
    public void load(String path, ImageLoadOptions options, ImageView imageView) {
        if (options != null && options.getPlaceholder() != 0) {
            imageView.setImageResource(options.getPlaceholder());
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        int width = options == null ? 0 : options.getWidth();
        int height = options == null ? 0 : options.getHeight();
        // The size is part of the key, so the same file asked for at 100x100 and at 200x200 is
        // cached twice, as "a.jpg@100x100" and "a.jpg@200x200".
        String key = path + "@" + width + "x" + height;
        boolean cache = options != null && options.isCacheEnabled();
        // With caching off, the cache is neither read nor written.
        Bitmap bitmap = cache ? CACHE.get(key) : null;
        if (bitmap == null) {
            bitmap = decode(imageView, path, width, height);
            if (bitmap != null && cache) {
                CACHE.put(key, bitmap);
            }
        }
        if (bitmap != null) {
            // Crop only sets CENTER_CROP; without it the view keeps whatever scale type it already
            // has.
            if (options != null && options.isCropEnabled()) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void loadImage(String path, ImageLoadOptions options, ImageView imageView) {
        load(path, options, imageView);
    }

    @Override
    public void loadImage(String path, ImageLoadOptions options, ImageLoadCallback callback) {
        callback.onLoadStart();
        Bitmap bitmap = null;
        // Content URIs are not decoded here because decode opens them through a view's context and
        // none is given, so they always end in onLoadFailed.
        if (!TextUtils.isEmpty(path) && !path.startsWith("content:")) {
            bitmap = decode(null, path, options == null ? 0 : options.getWidth(), options == null ? 0 : options.getHeight());
        }
        if (bitmap == null) {
            callback.onLoadFailed();
            return;
        }
        ImageLoadResult result = new ImageLoadResult();
        result.setDrawable(new BitmapDrawable(Resources.getSystem(), bitmap));
        callback.onLoadComplete(result);
    }

    private static Bitmap decode(ImageView view, String path, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight. If that read fails, the loop check below is false and the sample size stays
        // 1.
        decode(view, path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more still leaves both sides at least the
        // target. For a 4000x3000 image and a 500x500 target: 2000x1500 passes, then 1000x750
        // passes, then 500x375 fails on height. So inSampleSize is 4 and the decode gives about
        // 1000x750. A zero width or height keeps size 1.
        while (width > 0 && height > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width
                && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return decode(view, path, options);
    }

    private static Bitmap decode(ImageView view, String path, BitmapFactory.Options options) {
        if (!path.startsWith("content:")) {
            return BitmapFactory.decodeFile(path, options);
        }
        // Any exception while opening or decoding, including the one a null view causes inside the
        // resource clause, gives null.
        try (InputStream in = view.getContext().getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }
}
