/*
 * Sets the window up to draw content beneath a transparent status bar. It then moves the
 * activity's content view into a ConsumeInsetsFrameLayout that fits system windows and lays a
 * placeholder of status bar height on top of the content frame. Colour calls set the window's
 * status bar colour and clear the placeholder, while drawable calls clear the window colour and
 * paint the placeholder, so the one applied last shows. Listeners passed to
 * setConsumeInsetsListener are registered on the wrapping layout. The constructor must run after
 * setContentView, since it moves the first child of the content frame.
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

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TranslucentStatusBarInsets implements MaterialThemeHost {

    private final SoftReference<Activity> activityRef;
    private final RectCompat insets = new RectCompat();
    /**
     * Null when there was nothing to wrap in a non-debug build; every use checks for that.
     */
    @Nullable
    private final View placeholderView;
    /**
     * Created even when there is no content view to wrap; listeners can still be added then, but
     * the layout is never attached to the window.
     */
    private final ConsumeInsetsFrameLayout insetsLayout;

    public TranslucentStatusBarInsets(@NonNull Activity activity) {
        activityRef = new SoftReference<Activity>(activity);

        Window window = activity.getWindow();
        WindowFlags.clearWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowFlags.clearWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowFlags.addWindowFlags(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The layout flags let content extend under the status bar, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the bar colour calls take effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        insetsLayout = new ConsumeInsetsFrameLayout(activity);
        this.placeholderView = addStatusBarViewWithInsets(activity, insetsLayout);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (placeholderView != null) {
            // set placeholder default color transparent
            placeholderView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setStatusBarColor2(@ColorInt int color) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
        if (placeholderView != null) {
            placeholderView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setPrimaryColor(@ColorRes int colorId) {
        Activity activity = activityRef.get();
        if (activity != null) {
            setStatusBarColor2(ContextCompat.getColor(activity, colorId));
        }
    }

    @Override
    public boolean applyBackground(@Nullable Drawable background) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (placeholderView != null) {
            placeholderView.setBackground(background);
        }
        return true;
    }

    @Override
    public boolean setNavigationIconRes(@DrawableRes int iconRes) {
        Activity activity = activityRef.get();
        if (activity != null) {
            applyBackground(ContextCompat.getDrawable(activity, iconRes));
        }
        return true;
    }

    @Override
    public boolean applyNavigationIcon(@Nullable Drawable icon) {
        return false;
    }

    @Override
    public void setTintColor(@ColorInt int color) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }

    @Override
    public void setTitleColorRes(@ColorRes int colorRes) {
        Activity activity = activityRef.get();
        if (activity != null) {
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
        // The same instance on every call; top is the status bar height after construction.
        return insets;
    }

    @Override
    public void setConsumeInsetsListener(boolean consume, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener insetsListener) {
        if (consume) {
            insetsLayout.addInsetsListener(insetsListener);
        } else {
            insetsLayout.removeInsetsListener(insetsListener);
        }
    }

    @Nullable
    private View addStatusBarViewWithInsets(@NonNull Activity activity,
            @NonNull ConsumeInsetsFrameLayout insetsLayout) throws IllegalStateException {
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = decorView.getChildAt(0);
        // Removing the root first is required because a view that already has a parent cannot be
        // added to another. The wrapper goes in at index 0 so the placeholder added after it draws
        // on top.
        if (null != rootView) {
            insetsLayout.setConsumeInsets(true);
            insetsLayout.setFitsSystemWindows(true);
            decorView.removeView(rootView);
            insetsLayout.addView(rootView);
            decorView.addView(insetsLayout, 0);
            // Used both as the reported top inset and as the placeholder's height.
            insets.top = ScreenInfo.getInstance().getStatusBarHeight();

            View placeholderView = new View(activity);
            decorView.addView(placeholderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, insets.top));
            return placeholderView;
        } else {
            if (DebugUtils.isDebug()) {
                throw new IllegalStateException("Plz invoke setContentView() method first!");
            }
            return null;
        }
    }
}
