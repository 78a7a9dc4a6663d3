/*
 * Makes the status bar translucent and lets the activity's root view extend beneath it, then adds
 * a status-bar-high View on top of that area. Color, resource and background calls are applied to
 * that View, and navigation-bar tint is applied to the window on Lollipop and later. The insets
 * rect records how much of the content's top is covered, and it is returned as a single shared
 * instance. Construction has to follow setContentView, and insets listeners are ignored.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.cun.ui.materialtheme.MaterialThemeHost;
import com.taobao.cun.ui.materialtheme.compat.RectCompat;
import com.taobao.cun.ui.materialtheme.widget.ConsumeInsetsFrameLayout;

import java.lang.ref.SoftReference;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class InsetBarTint implements MaterialThemeHost {
    /**
     * Held softly; lookups are skipped once the activity has been cleared.
     */
    private final SoftReference<Activity> activityRef;
    /**
     * Null when the content frame had no child outside a debug run; color and background calls
     * then do nothing.
     */
    private final
    @Nullable
    View overlayView;

    /**
     * Only top is filled in, with the status bar height; callers of getDecorInsets share this
     * object.
     */
    private final RectCompat insets = new RectCompat();

    public InsetBarTint(@NonNull Activity activity) {

        activityRef = new SoftReference<>(activity);

        Window win = activity.getWindow();

        // Navigation stays opaque while the status bar turns translucent, so only the top of the
        // content lies under a system bar.
        WindowFlags.clearWindowFlags(win, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowFlags.addWindowFlags(win, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Requires setContentView to have run; debug runs throw if the root view is absent.
        overlayView = createOverlayView(activity);
        if (overlayView != null)
            overlayView.setBackgroundColor(Color.TRANSPARENT);//默认Transparent
    }


    @Override
    public void setStatusBarColor2(@ColorInt int color) {
        if (overlayView != null)
            overlayView.setBackgroundColor(color);
    }

    @Override
    public void setPrimaryColor(@ColorRes int colorRes) {
        Activity activity = activityRef.get();
        if (activity != null) {
            setStatusBarColor2(ContextCompat.getColor(activity, colorRes));
        }

    }

    @Override
    public boolean applyBackground(@Nullable Drawable drawable) {
        if (overlayView != null) {
            overlayView.setBackground(drawable);
            return true;
        }

        return false;
    }

    @Override
    public boolean applyNavigationIcon(@Nullable Drawable drawable) {
        return false;
    }

    @Override
    public boolean setNavigationIconRes(@DrawableRes int iconRes) {
        Activity activity = activityRef.get();
        if (activity != null) {
            // Replaces the strip's background with the loaded drawable; true is returned
            // regardless of the outcome.
            applyBackground(ContextCompat.getDrawable(activity, iconRes));
        }
        return true;
    }

    @Override
    public void setTintColor(@ColorInt int color) {
        Activity activity = activityRef.get();
        // No effect before API 21.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)//setNavigationBarColor is 5.0 API
            activity.getWindow().setNavigationBarColor(color);
    }

    @Override
    public void setTitleColorRes(@ColorRes int colorRes) {
        Activity activity = activityRef.get();
        if (activity != null) {
            // Routed to setTintColor, so this resource colors the navigation bar.
            setTintColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    @Override
    public boolean setOverflowIconRes(@DrawableRes int iconRes) {
        return false;
    }

    @NonNull
    @Override
    public RectCompat getDecorInsets() {
        return insets;
    }

    /**
     * Intentionally empty body: listeners are neither stored nor called.
     */
    @Override
    public void setConsumeInsetsListener(boolean addListener, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener listener) {

    }

    /**
     * 创建一个透明区域View
     */
    @Nullable
    private View createOverlayView(@NonNull Activity activity) throws IllegalStateException {
        ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        // First child of the content frame is the root view from setContentView.
        View content = decor.getChildAt(0);
        if (content != null) {
            // With fitting off, the root gets no status-bar padding and starts at the very top,
            // under the strip; insets.top tells callers how much is hidden.
            content.setFitsSystemWindows(false);
            insets.top = ScreenInfo.getInstance().getStatusBarHeight();
            View overlayView = new View(activity);
            // Added after the root, so it is drawn above it. Example: a 72 px status bar yields a
            // 72 px strip.
            decor.addView(overlayView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, insets.top));
            return overlayView;
        } else if (RuntimeConfig.isDebugRunning())
            throw new IllegalStateException("Plz invoke setContentView() method first!");
        else
            return null;
    }
}
