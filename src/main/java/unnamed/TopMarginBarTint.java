/*
 * Makes the status bar translucent and pushes the activity's single root view down by adding the
 * status bar height to its top margin. It then adds a colored View of that height in the gap left
 * above the root. The constructor adds the strip only when the margin step succeeds; otherwise
 * color and background calls do nothing. Navigation-bar tint goes to the window on Lollipop and
 * later. Because the content is already shifted, getDecorInsets reports an empty rect and listener
 * registration is ignored. Construction must follow setContentView with exactly one root view.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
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
 * Layout结构为topMargin的结构
 *
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class TopMarginBarTint implements MaterialThemeHost {
    /**
     * Held softly; resource lookups are skipped once it has been cleared.
     */
    private final SoftReference<Activity> activityRef;
    /**
     * Null when applyTopMargin returned false, which happens only outside debug runs with zero or
     * several roots.
     */
    private final @Nullable
    View overlayView;

    public TopMarginBarTint(@NonNull Activity activity) {

        activityRef = new SoftReference<>(activity);

        Window win = activity.getWindow();

        // Only the status bar is translucent, so the margin needs to cover just its height.
        WindowFlags.clearWindowFlags(win, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        WindowFlags.addWindowFlags(win, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        // The strip is added only when the margin was handled, so both always change together.
        if (applyTopMargin(activity)) {
            overlayView = addOverlayView(activity);
        } else
            overlayView = null;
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
            // Loads the drawable into the strip's background; true is returned even if nothing was
            // applied.
            applyBackground(ContextCompat.getDrawable(activity, iconRes));
        }
        return true;
    }

    @Override
    public void setTintColor(@ColorInt int color) {
        Activity activity = activityRef.get();
        // Skipped below API 21.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)//setNavigationBarColor is 5.0 API
            activity.getWindow().setNavigationBarColor(color);
    }

    @Override
    public void setTitleColorRes(@ColorRes int colorRes) {
        Activity activity = activityRef.get();
        if (activity != null) {
            // Resolved color is passed to setTintColor, coloring the navigation bar.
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
        // A new empty rect on every call. Nothing is covered, because the margin already moved the
        // content below the status bar.
        return new RectCompat();
    }

    @Override
    public void setConsumeInsetsListener(boolean addListener, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener listener) {

    }

    /**
     * Returns true when exactly one root exists. Zero or several roots throw in debug runs and
     * return false otherwise.
     */
    private boolean applyTopMargin(@NonNull Activity activity) throws IllegalStateException {
        ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        int childCount = decor.getChildCount();
        // Several children appear, for example, when the layout root is a merge tag; the margin
        // could then not be given to a single view.
        if (childCount == 1) {
            View content = decor.getChildAt(0);
            // Turned off so the root does not also take status-bar padding on top of the margin.
            content.setFitsSystemWindows(false);

            // When the params are not margin params, no margin is added, yet true is still
            // returned and the strip is still created.
            if (content.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
                // Adds to the existing margin: 16 px plus a 72 px status bar gives 88. Each
                // construction adds the height again.
                params.topMargin = params.topMargin + ScreenInfo.getInstance().getStatusBarHeight();
                // Re-setting the params makes the new margin take effect in the next layout.
                content.setLayoutParams(params);
            }
            return true;
        } else if (childCount == 0 && RuntimeConfig.isDebugRunning())
            throw new IllegalStateException("Plz invoke setContentView() method first!");
        else if (childCount > 1 && RuntimeConfig.isDebugRunning())
            throw new IllegalStateException("Plz set one view in SetContentView() or shouldn't use merge tag!!");
        else
            return false;

    }

    /**
     * 创建一个透明区域View
     */
    @NonNull
    private View addOverlayView(@NonNull Activity activity) {
        // Appended after the root, so the strip draws at the top of the frame, in the gap the
        // margin opened.
        ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        View overlayView = new View(activity);
        decor.addView(overlayView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenInfo.getInstance().getStatusBarHeight()));
        return overlayView;
    }
}
