/*
 * Implements the theme host as a no-op. Each setter does nothing, each method that reports success
 * returns false, and the decor insets are a fresh, unset RectCompat, so callers get no tinting and
 * no inset to make room for.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.ui.materialtheme.MaterialThemeHost;
import com.taobao.cun.ui.materialtheme.compat.RectCompat;
import com.taobao.cun.ui.materialtheme.widget.ConsumeInsetsFrameLayout;

/**
 * No immersion: the system bars keep their own look and the content stays between them, so nothing
 * here changes the window.
 */
public class NoneSystemBarTint implements MaterialThemeHost {

    /**
     * The activity is accepted but not stored, so this host keeps no reference to it.
     */
    public NoneSystemBarTint(@NonNull Activity activity) {
    }

    @Override
    @NonNull
    public RectCompat getDecorInsets() {
        // A new instance on each call, so a caller that changes the returned rect does not affect
        // later calls.
        return new RectCompat();
    }

    @Override
    public boolean applyBackground(@Nullable Drawable background) {
        // false reports that the background was not applied.
        return false;
    }

    @Override
    public void setPrimaryColor(int primaryColorRes) {
    }

    @Override
    public void setTintColor(int tintColor) {
    }

    @Override
    public boolean applyNavigationIcon(@Nullable Drawable drawable) {
        return false;
    }

    @Override
    public boolean setNavigationIconRes(int drawableRes) {
        return false;
    }

    @Override
    public boolean setOverflowIconRes(int drawableRes) {
        return false;
    }

    @Override
    public void setStatusBarColor2(int statusBarColor) {
    }

    @Override
    public void setTitleColorRes(int titleColorRes) {
    }

    /**
     * Neither the flag nor the listener is kept, so this host never calls the listener.
     */
    @Override
    public void setConsumeInsetsListener(boolean consumeInsets,
                                         @Nullable ConsumeInsetsFrameLayout.OnInsetsListener listener) {
    }
}
