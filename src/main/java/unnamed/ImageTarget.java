/*
 * Describes where a loaded image goes. It exposes an integer id that a tracker keys on, and
 * loading and failure placeholders as pairs of resource id and drawable. Its drawable and bitmap
 * setters report as a boolean whether the image was applied.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.View;

import com.taobao.cun.bundle.foundation.media.model.PhotoPlaceholder;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

public interface ImageTarget {

    int getTargetId();

    @NonNull
    Pair<Integer, Drawable> getLoadingDrawable();

    @NonNull
    Pair<Integer, Drawable> getFailureDrawable();

    @Nullable
    View getView();

    /**
     * ViewTarget returns false from this when called off the main thread or when its view is gone,
     * while KeyImageTarget always returns true.
     */
    boolean setDrawable(@DrawableRes int placeholderId, @Nullable Drawable placeholder);

    boolean setBitmap(Bitmap bitmap);

    boolean isRecycled();

    @Nullable
    KeyProvider getKeyProvider();

    @Nullable
    Cancelable getCancelable();

    @Nullable
    PhotoSize getPhotoSize();

    @Nullable
    PhotoPlaceholder getMediaModel();

    @Nullable
    ImageLoadListener getLoadListener();

}
