/*
 * Tints the status and navigation bars by making both window bars translucent and painting plain
 * views into the activity's content frame where the bars sit. The constructor sets the window
 * flags and measures the navigation bar. It then shifts the single content child clear of the bars
 * and adds one view for the status bar and, if a navigation bar exists, one for it. The color and
 * drawable setters only restyle those two views. The resource variants resolve through the
 * activity held by a soft reference and do nothing once it is gone; insets are not reported and
 * the inset listener is ignored.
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

@TargetApi(Build.VERSION_CODES.KITKAT)
public class KitKatSystemBarTint implements MaterialThemeHost {
    /**
     * Soft reference, so the activity can be reclaimed; each resource-based setter checks for null
     * before resolving anything.
     */
    private final SoftReference<Activity> activityRef;
    private final NavigationBarInfo barInfo;
    /**
     * Null when applyToContent refused the layout, in which case every setter that touches it does
     * nothing.
     */
    @Nullable private final View topView;
    @Nullable private final View bottomView;

    public KitKatSystemBarTint(@NonNull Activity act){
        activityRef = new SoftReference<>(act);

        Window window = act.getWindow();
        // set flag
        WindowFlags.addWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowFlags.addWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Must be assigned before applyToContent, which reads it to size the bottom or right
        // margin.
        barInfo = new NavigationBarInfo(act);
        // The margins are adjusted before the bar views are added. Afterwards the content frame
        // holds more than one child, so a second construction on the same activity fails the
        // single-child check (throwing in debug runs) and adds no views.
        if(applyToContent(act)){
            this.topView = addTopView(act);
            this.bottomView = addBottomView(act);
        } else {
            this.topView = null;
            this.bottomView = null;
        }
    }

    @Override
    public void setStatusBarColor2(@ColorInt int color) {
        if(topView != null) topView.setBackgroundColor(color);
    }

    @Override
    public void setPrimaryColor(@ColorRes int color) {
        Activity act = activityRef.get();
        if(act != null) setStatusBarColor2(ContextCompat.getColor(act, color));
    }

    @Override
    public boolean applyBackground(@Nullable Drawable drawable) {
        if(topView != null)topView.setBackground(drawable);
        return true;
    }

    @Override
    public boolean setNavigationIconRes(@DrawableRes int res) {
        Activity act = activityRef.get();
        // A null drawable from the lookup is passed on and clears the view's background.
        if(act != null) applyBackground(ContextCompat.getDrawable(act, res));
        return true;
    }

    @Override
    public void setTintColor(@ColorInt int color) {
        if(bottomView != null) bottomView.setBackgroundColor(color);
    }

    @Override
    public void setTitleColorRes(@ColorRes int res) {
        Activity act = activityRef.get();
        if(act != null) setTintColor(ContextCompat.getColor(act, res));
    }

    @Override
    public boolean applyNavigationIcon(@Nullable Drawable drawable) {
        if(bottomView != null)bottomView.setBackground(drawable);
        return true;
    }

    @Override
    public boolean setOverflowIconRes(@DrawableRes int res) {
        Activity act = activityRef.get();
        if(act != null) applyNavigationIcon(ContextCompat.getDrawable(act, res));
        return true;
    }

    @Override
    @NonNull
    public RectCompat getDecorInsets() {
        // A fresh RectCompat is returned on each call; the margins added in applyToContent are not
        // reported here.
        return new RectCompat();
    }

    /**
     * 当 Activity 的 setContentView() 方法未调用时，或者内容区不止一个子视图时，则不会进行真正的应用动作
     * @return 是否真正应用上
     * @throws java.lang.IllegalStateException： 调试运行时，遇到上述情况则抛此异常
     */
    private boolean applyToContent(@NonNull Activity act) throws IllegalStateException{
        ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
        int childCount = content.getChildCount();
        if(childCount==1){
            View v0 = content.getChildAt(0);
            v0.setFitsSystemWindows(false);
            // 设置顶部 topMargin 值
            if(v0.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v0.getLayoutParams();
                // Margins are added to, not replaced. With a 24 px status bar and a 48 px
                // navigation bar at the bottom, a topMargin of 8 becomes 32 and a bottomMargin of
                // 0 becomes 48.
                lp.topMargin += ScreenInfo.getInstance().getStatusBarHeight();
                if(barInfo.hasNavigationBar()){
                    if (barInfo.isNavigationBarAtBottom()) {
                        lp.bottomMargin += barInfo.getNavigationBarHeight();
                    } else {
                        // A navigation bar not at the bottom is treated as sitting at the side, so
                        // its width goes into rightMargin.
                        lp.rightMargin += barInfo.getNavigationBarWidth();
                    }
                }
                // Setting the params again requests a new layout so the changed margins take
                // effect.
                v0.setLayoutParams(lp);
            }
            // A child whose params carry no margins is left unshifted, yet true is still returned
            // and the bar views are added.
            return true;
        } else if (childCount==0 && RuntimeConfig.isDebugRunning()) {
            throw new IllegalStateException("Plz invoke setContentView() method first!");
        } else if (childCount>1 && RuntimeConfig.isDebugRunning()) {
            throw new IllegalStateException("Plz set one view in setContentView() or shouldn't use merge tag!!");
        }
        return false;
    }

    @NonNull
    private View addTopView(@NonNull Activity act){
        ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
        View statusBar = new View(act);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenInfo.getInstance().getStatusBarHeight());
        // Added after the content child, so it is drawn over it; its height equals the top margin
        // given to that child, so it fills the freed strip.
        content.addView(statusBar, lp);
        return statusBar;
    }

    @Nullable
    private View addBottomView(@NonNull Activity act){
        // No navigation bar means no bottom view, and setTintColor and applyNavigationIcon then
        // have no effect.
        if(!barInfo.hasNavigationBar()) return null;

        ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
        View navBar = new View(act);
        FrameLayout.LayoutParams lp;
        if (barInfo.isNavigationBarAtBottom()) {
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    barInfo.getNavigationBarHeight());
            // Full-width strip of the bar's height pinned to the bottom; the side case below uses
            // the bar's width and END gravity instead.
            lp.gravity = Gravity.BOTTOM;
        } else {
            lp = new FrameLayout.LayoutParams(
                    barInfo.getNavigationBarWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.END;
        }
        content.addView(navBar, lp);
        return navBar;
    }

    @Override
    public void setConsumeInsetsListener(boolean consume, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener l) {
        // do nothing
    }
}
