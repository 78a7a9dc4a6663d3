/*
 * Colors the status bar through the window's own bar-background drawing and lets the app's layout
 * extend under it. The constructor swaps the translucent flags for system-bar-background drawing
 * and asks for a stable fullscreen layout. It then pushes the single content child down by the
 * status bar height and overlays a transparent view in that strip. Plain colors go to the window's
 * status or navigation bar color. A status bar drawable is painted on the overlay view after the
 * window color is made transparent, so each mode switches the other off; navigation bar drawables
 * are refused and insets are not reported.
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
public class LollipopSystemBarTint implements MaterialThemeHost {
    private final SoftReference<Activity> activityRef;
    @Nullable private final View topView;

    public LollipopSystemBarTint(@NonNull Activity act){
        activityRef = new SoftReference<>(act);

        Window window = act.getWindow();
        // clear flag and set flag
        WindowFlags.clearWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowFlags.clearWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        WindowFlags.addWindowFlags(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Laying out as fullscreen lets content start under the status bar; applyToContent
        // restores the gap with a top margin that the overlay view then fills.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if(applyToContent(act)) {
            topView = addTopView(act);
            // Starts transparent so the window's status bar color shows through until a drawable
            // is applied.
            topView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            topView = null;
        }
    }

    @Override
    public void setStatusBarColor2(@ColorInt int color) {
        Activity act = activityRef.get();
        if(act != null) act.getWindow().setStatusBarColor(color);
        // Clearing the overlay removes any drawable set by applyBackground, which would otherwise
        // cover the new color.
        if(topView != null) topView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setPrimaryColor(@ColorRes int color) {
        Activity act = activityRef.get();
        if(act != null) setStatusBarColor2(ContextCompat.getColor(act, color));
    }

    @Override
    public boolean applyBackground(@Nullable Drawable drawable) {
        Activity act = activityRef.get();
        // The window color is made transparent so the drawable on the overlay is what shows; with
        // no overlay view the bar simply shows what lies beneath.
        if(act != null) act.getWindow().setStatusBarColor(Color.TRANSPARENT);
        if(topView != null)topView.setBackground(drawable);
        return true;
    }

    @Override
    public boolean setNavigationIconRes(@DrawableRes int res) {
        Activity act = activityRef.get();
        if(act != null) applyBackground(ContextCompat.getDrawable(act, res));
        return true;
    }

    @Override
    public boolean applyNavigationIcon(@Nullable Drawable drawable) {
        // Returns false: in this class the navigation bar is only colored through setTintColor and
        // never takes a drawable.
        return false;
    }

    @Override
    public boolean setOverflowIconRes(@DrawableRes int res) {
        // Returns false without resolving the resource, matching applyNavigationIcon.
        return false;
    }

    @Override
    public void setTintColor(@ColorInt int color){
        Activity act = activityRef.get();
        // No overlay view exists for the navigation bar, so the color is set on the window
        // directly.
        if(act != null) act.getWindow().setNavigationBarColor(color);
    }

    @Override
    public void setTitleColorRes(@ColorRes int res) {
        Activity act = activityRef.get();
        if(act != null) setTintColor(ContextCompat.getColor(act, res));
    }

    @Override
    @NonNull
    public RectCompat getDecorInsets() {
        // A new RectCompat per call; the top margin added in applyToContent is not reflected.
        return new RectCompat();
    }

    /**
     * 当 Activity 的 setContentView() 方法未调用时，或者内容区不止一个子视图时，则不会进行真正的应用动作
     * @return 是否真正应用上
     * @throws java.lang.IllegalStateException： 调试运行时，遇到上述情况则抛此异常
     */
    private boolean applyToContent(@NonNull Activity act) throws IllegalStateException {
        ViewGroup content = act.findViewById(android.R.id.content);
        int childCount = content.getChildCount();
        if(childCount==1) {
            View v0 = content.getChildAt(0);
            v0.setFitsSystemWindows(false);
            // 设置顶部 topMargin 值
            if (v0.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v0.getLayoutParams();
                // Only the top margin grows, for example from 0 to 24 for a 24 px status bar. The
                // layout flags extend content under the status bar only, so the navigation bar
                // needs no margin.
                lp.topMargin += ScreenInfo.getInstance().getStatusBarHeight();
                v0.setLayoutParams(lp);
            }
            return true;
        } else if (childCount==0 && RuntimeConfig.isDebugRunning()) {
            throw new IllegalStateException("Plz invoke setContentView() method first!");
        } else if (childCount>1 && RuntimeConfig.isDebugRunning()) {
            throw new IllegalStateException("Plz set one view in SetContentView() or shouldn't use merge tag!!");
        }
        return false;
    }

    @NonNull
    private View addTopView(@NonNull Activity act){
        ViewGroup content = act.findViewById(android.R.id.content);
        View statusBar = new View(act);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenInfo.getInstance().getStatusBarHeight());
        // Added after the content child, so it draws above the strip left free by the top margin.
        content.addView(statusBar, lp);
        return statusBar;
    }

    @Override
    public void setConsumeInsetsListener(boolean consume, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener l) {
        // do nothing
    }
}
