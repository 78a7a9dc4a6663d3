/*
 * Switches an activity's window to draw its content beneath a transparent status bar, then lays a
 * placeholder view of status bar height over the top of the content frame. The bar area can then
 * show either a window colour or a drawable. The constructor must run after setContentView,
 * because it reads the first child of the content frame. Colour calls set the window's status bar
 * colour and make the placeholder transparent, while drawable calls do the reverse, so whichever
 * was applied last is what shows. The activity is held softly, and window calls are skipped once
 * it has been cleared.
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
public class TranslucentStatusBarFlat implements MaterialThemeHost {

    /**
     * Soft, so this object does not keep a finished activity alive; each method reads it once and
     * skips window work when it comes back null.
     */
    private final SoftReference<Activity> activityRef;
    /**
     * Shared with callers through getDecorInsets; only top is written, by addStatusBarView.
     */
    private final RectCompat insets = new RectCompat();
    /**
     * Null when the content frame had no child at construction in a non-debug build; every use
     * checks for that.
     */
    @Nullable
    private final View placeholderView;

    public TranslucentStatusBarFlat(@NonNull Activity activity) {
        activityRef = new SoftReference<Activity>(activity);

        Window window = activity.getWindow();
        // Clearing both translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor take effect; the layout flags then let content extend under the status
        // bar.
        WindowFlags.clearWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowFlags.clearWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowFlags.addWindowFlags(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        placeholderView = addStatusBarView(activity);
        // Starting transparent means nothing tints the bar until a colour or drawable is applied.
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
        return insets;
    }

    @Override
    public void setConsumeInsetsListener(boolean consume, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener insetsListener) {
        // unused.
    }

    @Nullable
    private View addStatusBarView(@NonNull Activity activity) throws IllegalStateException {
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = decorView.getChildAt(0);
        if (null != rootView) {
            rootView.setFitsSystemWindows(false);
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
