// Stand-in for the image loader's (Phenix) blur helper, under its lost name: the callback gets a
// blurred copy of the bitmap.
package unnamed;

import android.graphics.Bitmap;

public class BitmapBlurUtils {

    public static void blur(Bitmap bitmap, int radius, ImageLoader.BitmapCallback callback) {
        callback.onBitmapLoaded(com.taobao.phenix.compat.effects.BlurBitmapProcessor.blur(bitmap, radius));
    }
}
