/*
 * Composes each editor view's final image on the calling thread, then writes those bitmaps as JPEG
 * files (quality 90) on a new background thread. The list of written images is posted back to the
 * main looper. compose renders the filtered bitmap, then paints the view's mosaic, graffiti
 * strokes and sticker children onto it, scaled from view to bitmap coordinates.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.pissarro.view.SinglePointTouchView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Writes the editor's images with their effects: each image through its filter, then its mosaic,
 * graffiti strokes and stickers drawn over it at the image's scale; each goes as a JPEG into the cache.
 * The work runs off the main thread; the callback hears the images on it.
 */
public class EffectManager {

    /**
     * Called once, on the main thread, with only the images that were written; the list can be
     * empty.
     */
    public interface ImageSaveCallback {
        void onSaveCompleted(List<Image> images);
    }

    public static void saveImages(final Context context, final List<FeatureGPUImageView> views,
                                  final List<GPUImageFilterTools.FilterType> filterTypes,
                                  final ImageSaveCallback callback) {
        // views and filterTypes are paired by index, so filterTypes needs at least as many entries
        // as views. A null filter type leaves that image unfiltered, and a view with no bitmap
        // adds null, which is skipped when writing.
        final List<Bitmap> composed = new ArrayList<>();
        for (int i = 0; i < views.size(); i++) {
            composed.add(compose(context, views.get(i), filterTypes.get(i)));
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Image> images = new ArrayList<>();
                File dir = new File(context.getCacheDir(), "pissarro");
                // The result of mkdirs is ignored; if the folder cannot be made, each write below
                // fails and that image is dropped.
                dir.mkdirs();
                for (Bitmap bitmap : composed) {
                    if (bitmap == null) {
                        continue;
                    }
                    File out = new File(dir, "edit_" + System.nanoTime() + ".jpg");
                    try (FileOutputStream stream = new FileOutputStream(out)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        images.add(new Image(out.getAbsolutePath()));
                    } catch (Exception e) {
                        out.delete();
                    }
                }
                // Posting through a main-looper handler delivers the callback on the main thread,
                // though the files were written on this one.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSaveCompleted(images);
                    }
                });
            }
        }).start();
    }

    /** The image with its effects; drawing touches the views, so it runs on the main thread. */
    private static Bitmap compose(Context context, FeatureGPUImageView view, GPUImageFilterTools.FilterType filterType) {
        Bitmap source = view.getBitmap();
        if (source == null) {
            return null;
        }
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(source);
        if (filterType != null) {
            gpuImage.setFilter(GPUImageFilterTools.createFilterForType(context, filterType));
        }
        Bitmap result = gpuImage.getBitmapWithFilterApplied();
        Canvas canvas = new Canvas(result);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            // Overlays are in view coordinates, so the canvas is scaled from view size to bitmap
            // size. For a 1080-pixel-wide bitmap in a 540-pixel-wide view the scale is 2, and a
            // stroke at x=100 lands at x=200. A view with zero width or height skips scaling.
            canvas.scale(result.getWidth() * 1.0f / view.getWidth(), result.getHeight() * 1.0f / view.getHeight());
        }
        MosaicView mosaicView = view.findMosaicFeature();
        Bitmap mosaic = mosaicView == null ? null : mosaicView.getDisplayBitmap();
        // Drawing a recycled bitmap throws, so a recycled mosaic is skipped.
        if (mosaic != null && !mosaic.isRecycled()) {
            canvas.drawBitmap(mosaic, 0, 0, null);
        }
        GraffitiView graffitiView = view.findGraffitiFeature();
        if (graffitiView != null) {
            // Strokes are replayed in list order, each with its own paint, so later strokes cover
            // earlier ones.
            for (GraffitiView.Stroke stroke : graffitiView.getStrokes()) {
                canvas.drawPath(stroke.getPath(), stroke.getPaint());
            }
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof SinglePointTouchView) {
                ((SinglePointTouchView) child).setEditable(false);
                canvas.save();
                // A child draws in its own coordinates, so the canvas moves to the child's
                // position within the view. save/restore keeps that shift from reaching the next
                // child.
                canvas.translate(child.getX(), child.getY());
                child.draw(canvas);
                canvas.restore();
            }
        }
        return result;
    }
}
