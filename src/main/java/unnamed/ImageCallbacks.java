/*
 * Declares a listener with two bitmap-loaded callbacks, one for an ImageView target and one for
 * any View, so an implementer must provide both.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public final class ImageCallbacks {

    public interface ImageListener {

        void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull ImageView targetView);

        void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull View target);
    }
}
