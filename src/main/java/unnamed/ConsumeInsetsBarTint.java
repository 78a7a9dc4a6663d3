/*
 * Makes the status bar translucent and paints a colored strip behind it, moving the activity's
 * existing root view into a ConsumeInsetsFrameLayout. The constructor clears translucent
 * navigation, sets translucent status, then calls wrapContent. wrapContent swaps the root into the
 * wrapper and adds a full-width View whose height equals the status bar. Status-bar color and
 * background calls then go to that strip, and navigation-bar tint goes to the window on Lollipop
 * and later. The object must be built after setContentView, and insets listeners are forwarded to
 * the wrapper.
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

/**
 * Layout结构为paddingTop的结构
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ConsumeInsetsBarTint implements MaterialThemeHost {
    /**
     * Held softly; the methods that need the activity skip their work once the reference has been
     * cleared.
     */
    private final SoftReference<Activity> activityRef;
    /**
     * The status-bar strip. It stays null when no content view existed in a non-debug run, and
     * then color and background calls have no effect.
     */
    private final
    @Nullable
    View overlayView;
    /**
     * Created before wrapping is attempted, so listener calls reach it even when wrapping returned
     * null.
     */
    private final ConsumeInsetsFrameLayout insetsLayout;

    /**
     * wrapContent sets only the top, to the status bar height. getDecorInsets hands out this same
     * instance, so every caller sees one shared rect.
     */
    private final RectCompat insets = new RectCompat();

    public ConsumeInsetsBarTint(@NonNull Activity activity) {

        activityRef = new SoftReference<>(activity);

        Window win = activity.getWindow();

        // Only the status bar becomes translucent, so content can draw under it while the
        // navigation bar keeps its own space.
        WindowFlags.clearWindowFlags(win, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowFlags.addWindowFlags(win, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        insetsLayout = new ConsumeInsetsFrameLayout(activity);
        // Reads the first child of the content frame, so setContentView must already have run; in
        // debug runs a missing child throws.
        this.overlayView = wrapContent(activity, insetsLayout);
        if (this.overlayView != null)
            this.overlayView.setBackgroundColor(Color.TRANSPARENT);//默认Transparent
    }


    @Override
    public void setStatusBarColor2(@ColorInt int color) {
        if (overlayView != null) {
            overlayView.setBackgroundColor(color);
        }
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
            // The drawable is routed through applyBackground, so it replaces the strip's
            // background rather than any icon. The method reports true whether or not anything was
            // applied.
            applyBackground(ContextCompat.getDrawable(activity, iconRes));
        }
        return true;
    }

    @Override
    public void setTintColor(@ColorInt int color) {
        Activity activity = activityRef.get();
        // Silently does nothing below API 21.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)//setNavigationBarColor is 5.0 API
            activity.getWindow().setNavigationBarColor(color);
    }

    @Override
    public void setTitleColorRes(@ColorRes int colorRes) {
        Activity activity = activityRef.get();
        if (activity != null) {
            // The resolved color goes to setTintColor, so it colors the navigation bar.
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

    @Override
    public void setConsumeInsetsListener(boolean addListener, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener listener) {
        if (addListener) {
            insetsLayout.addInsetsListener(listener);
        } else
            insetsLayout.removeInsetsListener(listener);
    }

    /**
     * 包装并创建一个透明区域View
     */
    @Nullable
    private View wrapContent(@NonNull Activity activity, @NonNull ConsumeInsetsFrameLayout wrappedLayout) {
        // The content frame holds the view set by setContentView as its first child.
        ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = decor.getChildAt(0);
        if (content != null) {
            // The wrapper, not the original root, is asked to fit system windows and consume
            // insets.
            wrappedLayout.setFitsSystemWindows(true);
            wrappedLayout.setConsumeInsets(true);
            // A view that still has a parent cannot be added to another, so it is detached first.
            decor.removeView(content);
            wrappedLayout.addView(content);
            // Index 0 keeps the wrapper below later children, including the strip added next.
            decor.addView(wrappedLayout, 0);
            // For a status bar of 72 px, insets.top becomes 72 and the strip is 72 px tall.
            insets.top = ScreenInfo.getInstance().getStatusBarHeight();
            View overlayView = new View(activity);
            decor.addView(overlayView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, insets.top));
            return overlayView;
        } else if (RuntimeConfig.isDebugRunning())
            throw new IllegalStateException("Plz invoke setContentView() method first!");
        else
            return null;
    }
}
