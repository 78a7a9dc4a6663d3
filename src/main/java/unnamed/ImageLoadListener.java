/*
 * Callbacks for image-load outcomes on a target view: a loaded bitmap, a failure or a placeholder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public interface ImageLoadListener {
    void onLoadBitmap(@NonNull Bitmap bitmap,@NonNull View target);
    /**
     * Chosen over the View overload by the target's static type.
     */
    void onLoadBitmap(@NonNull Bitmap bitmap,@NonNull ImageView target);
    void onLoadFail(@NonNull View target);
    void onLoadPlaceholder(@NonNull View target);
}
