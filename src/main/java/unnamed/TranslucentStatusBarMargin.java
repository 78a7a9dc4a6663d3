/*
 * Shifts the activity's single content view by margins equal to the status bar height and, when a
 * navigation bar exists, its height at the bottom or its width on the right. It then adds blank
 * views over those strips to carry bar colours and drawables. The status bar shows either the
 * window colour or the top view's drawable, whichever was set last. The navigation strip is
 * coloured only through its blank view. The constructor must run after setContentView with exactly
 * one root view; otherwise, outside debug builds, no views are added and calls that would touch
 * them do nothing.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.taobao.cun.ui.materialtheme.MaterialThemeHost;
import com.taobao.cun.ui.materialtheme.compat.RectCompat;
import com.taobao.cun.ui.materialtheme.widget.ConsumeInsetsFrameLayout;

import java.lang.ref.SoftReference;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TranslucentStatusBarMargin implements MaterialThemeHost {

    private final SoftReference<Activity> activityRef;
    /**
     * Queried both when margins are added and when the navigation view is sized, so the margin and
     * the strip use the same measurements.
     */
    private final NavigationBarInfo statusBarInfo;
    /**
     * Null together with navigationView when adjustChildMargins failed.
     */
    @Nullable
    private final View topView;
    /**
     * Also null when there is no navigation bar.
     */
    @Nullable
    private final View navigationView;

    public TranslucentStatusBarMargin(@NonNull Activity activity) {
        activityRef = new SoftReference<Activity>(activity);

        Window window = activity.getWindow();
        WindowFlags.clearWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Here the navigation bar stays translucent, and setTintColor paints navigationView
        // instead of the window.
        WindowFlags.addWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowFlags.addWindowFlags(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        statusBarInfo = new NavigationBarInfo(activity);
        // Views are added only after the margins succeed; topView is non-null in this branch
        // because addStatusBarView always returns a new view.
        if (adjustChildMargins(activity)) {
            topView = addStatusBarView(activity);
            navigationView = addNavigationBarView(activity);
            topView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            topView = null;
            navigationView = null;
        }
    }

    @Override
    public void setStatusBarColor2(@ColorInt int color) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
        if (topView != null) {
            topView.setBackgroundColor(Color.TRANSPARENT);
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
        if (topView != null) {
            topView.setBackground(background);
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
        if (navigationView != null) {
            navigationView.setBackground(icon);
        }
        return true;
    }

    @Override
    public void setTintColor(@ColorInt int color) {
        if (navigationView != null) {
            navigationView.setBackgroundColor(color);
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
        Activity activity = activityRef.get();
        if (activity != null) {
            applyNavigationIcon(ContextCompat.getDrawable(activity, iconRes));
        }
        return true;
    }

    @NonNull
    @Override
    public RectCompat getDecorInsets() {
        return new RectCompat();
    }

    @Override
    public void setConsumeInsetsListener(boolean consume, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener insetsListener) {
        // unused.
    }

    /**
     * Returns true for exactly one child and false for zero or several children, after throwing in
     * debug builds.
     */
    private boolean adjustChildMargins(@NonNull Activity activity) throws IllegalStateException {
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = decorView.getChildCount();
        if (1 == childCount) {
            View rootView = decorView.getChildAt(0);
            // Turned off so that only the margins below position the content.
            rootView.setFitsSystemWindows(false);
            if (rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                // Margins are added to, not replaced. For example, an existing topMargin of 16 and
                // a status bar height of 63 gives 79, and building a second instance on the same
                // activity would add 63 again.
                layoutParams.topMargin += ScreenInfo.getInstance().getStatusBarHeight();
                if (statusBarInfo.hasNavigationBar()) {
                    // A bottom bar grows the bottom margin by its height; otherwise the right
                    // margin grows by the bar's width.
                    if (statusBarInfo.isNavigationBarAtBottom()) {
                        layoutParams.bottomMargin += statusBarInfo.getNavigationBarHeight();
                    } else {
                        layoutParams.rightMargin += statusBarInfo.getNavigationBarWidth();
                    }
                }
                rootView.setLayoutParams(layoutParams);
            }
            // Returns true even when the layout params lacked margins and nothing was shifted.
            return true;
        } else {
            if (0 == childCount) {
                if (DebugUtils.isDebug()) {
                    throw new IllegalStateException("Plz invoke setContentView() method first!");
                }
            } else {
                if (childCount > 1) {
                    if (DebugUtils.isDebug()) {
                        throw new IllegalStateException("Plz set one view in setContentView() or shouldn't use merge tag!!");
                    }
                }
            }
            return false;
        }
    }

    @NonNull
    private View addStatusBarView(@NonNull Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        View statusBarView = new View(activity);
        decorView.addView(statusBarView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenInfo.getInstance().getStatusBarHeight()));
        return statusBarView;
    }

    @Nullable
    private View addNavigationBarView(@NonNull Activity activity) {
        View blankView = null;
        if (statusBarInfo.hasNavigationBar()) {
                ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
                blankView = new View(activity);
                FrameLayout.LayoutParams layoutParams;
                if (statusBarInfo.isNavigationBarAtBottom()) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarInfo.getNavigationBarHeight());
                    layoutParams.gravity = Gravity.BOTTOM;
                } else {
                    layoutParams = new FrameLayout.LayoutParams(statusBarInfo.getNavigationBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.END;
                }
                decorView.addView(blankView, layoutParams);
        }
        return blankView;
    }
}
