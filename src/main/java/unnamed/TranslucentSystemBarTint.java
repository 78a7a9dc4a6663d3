/*
 * Makes both system bars translucent and places transparent views over the bar areas in the
 * activity's content frame, without moving the app's content. Instead of adding margins, the
 * constructor records the status bar height and the navigation bar height or width in a RectCompat
 * that getDecorInsets returns. The bar views are created top first, then bottom, and the color and
 * drawable setters restyle them in place. Resource-based setters resolve through a soft-referenced
 * activity and skip the work once it has been reclaimed.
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

@TargetApi(Build.VERSION_CODES.KITKAT)
public class TranslucentSystemBarTint implements MaterialThemeHost {
    private final SoftReference<Activity> activityRef;
    private final NavigationBarInfo barInfo;
    @Nullable private final View topView;
    @Nullable private final View bottomView;

    /**
     * Filled only during construction by addTopView and addBottomView; a side with no bar is never
     * written.
     */
    private final RectCompat insets = new RectCompat();

    public TranslucentSystemBarTint(@NonNull Activity act){
        activityRef = new SoftReference<>(act);

        Window window = act.getWindow();
        // set flag
        WindowFlags.addWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowFlags.addWindowFlags(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Read by addBottomView, so it must be set before that call.
        barInfo = new NavigationBarInfo(act);
        this.topView = addTopView(act);
        this.bottomView = addBottomView(act);
        // Both views start transparent, so until a color or drawable is set the translucent bars
        // show the content beneath.
        if(topView != null) topView.setBackgroundColor(Color.TRANSPARENT);
        if(bottomView != null) bottomView.setBackgroundColor(Color.TRANSPARENT);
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
        // Returns true even when the top view is null, so the result does not confirm the drawable
        // was applied.
        return true;
    }

    @Override
    public boolean setNavigationIconRes(@DrawableRes int res) {
        Activity act = activityRef.get();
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
        // The same instance is returned every time, so all callers see, and can change, the stored
        // insets.
        return insets;
    }

    @Nullable
    private View addTopView(@NonNull Activity act) throws IllegalStateException{
        ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
        // Only the first child is checked, so content with several children, such as from a merge
        // tag, is accepted; getChildAt yields null for an empty frame.
        View v0 = content.getChildAt(0);
        if(v0 != null) {
            // With fitsSystemWindows off the child is not padded and runs under the translucent
            // status bar; insets.top records the height of the covered strip.
            v0.setFitsSystemWindows(false);
            insets.top = ScreenInfo.getInstance().getStatusBarHeight();
            View statusBar = new View(act);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    insets.top);
            content.addView(statusBar, lp);
            return statusBar;
        } else if (RuntimeConfig.isDebugRunning()) {
            throw new IllegalStateException("Plz invode setContentView() method first!");
        }
        // In release runs an empty content frame yields no status bar view, and addBottomView then
        // returns null for the same reason.
        return null;
    }

    @Nullable
    private View addBottomView(@NonNull Activity act) throws IllegalStateException{
        // Checked before the content frame, so without a navigation bar nothing is thrown here
        // even when setContentView was never called.
        if(!barInfo.hasNavigationBar()) return null;
        ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
        View v0 = content.getChildAt(0);
        if(v0 != null) {
            View navBar = new View(act);
            FrameLayout.LayoutParams lp;
            if (barInfo.isNavigationBarAtBottom()) {
                lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        barInfo.getNavigationBarHeight());
                lp.gravity = Gravity.BOTTOM;
                // Only one of insets.bottom and insets.right is set, matching where the view goes:
                // a 48 px bottom bar gives bottom 48 and leaves right as it was.
                insets.bottom = barInfo.getNavigationBarHeight();
            } else {
                lp = new FrameLayout.LayoutParams(
                        barInfo.getNavigationBarWidth(),
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.RIGHT;
                insets.right = barInfo.getNavigationBarWidth();
            }
            // Added last, so it is drawn above both the content child and the status bar view.
            content.addView(navBar, lp);
            return navBar;
        } else if(RuntimeConfig.isDebugRunning()) {
            throw new IllegalStateException("Plz invoke setContentView() method first!");
        }
        return null;
    }

    @Override
    public void setConsumeInsetsListener(boolean consume, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener l) {
        // do nothing
    }
}
