package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts an image on a view: an ImageView shows it as its picture, any other view as its background.
 * A resource id above zero wins over the drawable.
 */
public final class ViewImageHelper {

    private ViewImageHelper() {
    }

    public static void setImage(View view, @DrawableRes int resId, @Nullable Drawable drawable) {
        if (view instanceof ImageView) {
            // A resId of 0 or below falls back to the drawable. A null drawable clears the image
            // or background.
            if (resId > 0) {
                ((ImageView) view).setImageResource(resId);
            } else {
                ((ImageView) view).setImageDrawable(drawable);
            }
        } else if (resId > 0) {
            view.setBackgroundResource(resId);
        } else {
            // View.setBackground needs API level 16 or later.
            view.setBackground(drawable);
        }
    }
}
