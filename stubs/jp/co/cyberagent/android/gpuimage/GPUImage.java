// Stand-in for android-gpuimage's GPUImage (renders a bitmap through a GL filter): a plain renderer that
// keeps the image and the filter and hands back a copy of the image (no GL here).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    /**
     * Unlike the library, never throws without OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
