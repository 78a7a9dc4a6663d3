/*
 * Builds press-feedback drawables, returning a RippleDrawable on API 21 and later and a
 * StateListDrawable with a pressed state below that, so callers get one Drawable either way. A
 * get/set pair routes drawables to an ImageView's image or to any other view's background. The
 * inverse-color methods use that pair to wrap a view's current drawable in place.
 * createDrawableFromColorRes resolves colors through RuntimeConfig's application before building.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.taobao.cun.ui.drawable.InverseColorDrawable;

/**
 * 背景工具
 *
 */
public class DrawableUtils {
    /**
     * 反色背景
     */
    public static void setInverseColor(@Nullable View view, @ColorInt int rippleColor){
        if (view == null) {
            return;
        }
        // Reads from the same slot that setViewDrawable writes to, so an ImageView's image is
        // wrapped and replaced, not its background; with nothing to wrap, the view is left
        // unchanged.
        Drawable drawable = getViewDrawable(view);
        if (drawable == null) {
            return;
        }

        drawable = new InverseColorDrawable(drawable, rippleColor);
        setViewDrawable(view, drawable);
    }

    /**
     * 以Bitmap创建反色背景
     */
    public static void setInverseColor(@Nullable View view, @NonNull Bitmap drawable,
                                       @ColorInt int rippleColor){
        if (view == null) {
            return;
        }

        // The bitmap is wrapped directly, and whatever the view showed before is replaced.
        Drawable d = new InverseColorDrawable(drawable, rippleColor);
        setViewDrawable(view, d);
    }

    /**
     * 获取View的Drawable
     */
    @Nullable
    public static Drawable getViewDrawable(@Nullable View view){
        if (view == null) {
            return null;
        }

        Drawable drawable = null;
        if (view instanceof ImageView) {
            drawable = ((ImageView) view).getDrawable();
        } else {
            drawable = view.getBackground();
        }

        return drawable;
    }

    /**
     * 设置View的Drawable
     */
    public static void setViewDrawable(@Nullable View view, @Nullable Drawable drawable){
        if (view == null) {
            return;
        }

        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            setBackgroundCompat(view, drawable);
        }
    }

    public static void setBackgroundCompat(@Nullable View view, @Nullable Drawable drawable){
        if (view == null) {
            return;
        }

        // View.setBackground exists only from API 16; older versions need the deprecated
        // setBackgroundDrawable for the same job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static Drawable createDrawableFromColorRes(@ColorRes int backgroundRes,
                                                      @ColorRes int rippleRes){

        Application application = RuntimeConfig.getApplication();
        // Fails before any color lookup when no application has been registered.
        if (application == null) {
            throw new IllegalStateException();
        }
        int rippleColor = ContextCompat.getColor(application, rippleRes);
        int backgroundColor = ContextCompat.getColor(application, backgroundRes);
        return createDefaultDrawable(backgroundColor, rippleColor);
    }

    public static Drawable createDefaultDrawable(@ColorInt int backgroundColor,
                                                 @ColorInt int rippleColor){
        // One color serves as both the pre-21 pressed color and the ripple color.
        return createRippleDrawable(backgroundColor, rippleColor, rippleColor);
    }

    @NonNull
    public static Drawable createRippleDrawable(@ColorInt int backgroundColor,
                                                @ColorInt int pressedColor, @ColorInt int rippleColor){
        // On API 21+ pressedColor is unused, and below that rippleColor is unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return createRippleWithContent(backgroundColor, rippleColor);
        }
        return createStateListDrawable(backgroundColor, pressedColor);
    }

    /**
     * 按下时显示该颜色的Ripple或Selector
     */
    public static Drawable createDrawable(@ColorInt int backgroundColor){
        return createSelectorDrawable(backgroundColor, backgroundColor);
    }

    /**
     * 5.0以上创建Ripple，否则创建背景透明、只有按下态的Selector
     * 
     * @param colorContent 按下效果
     * @param colorRipple Ripple的颜色
     */
    public static Drawable createSelectorDrawable(@ColorInt int colorContent,
                                                  @ColorInt int colorRipple){
        // On API 21+ colorContent is unused and the ripple has neither content nor mask, so it is
        // not clipped to the view; below 21 the transparent normal color leaves the unpressed
        // state empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return createRippleWithColor(colorRipple);
        }
        return createStateListDrawable(Color.TRANSPARENT, colorContent);
    }

    /**
     * 构建按下变色的Drawable
     */
    @NonNull
    private static Drawable createStateListDrawable(@ColorInt int color, @ColorInt int pressedColor){
        StateListDrawable d = new StateListDrawable();
        // The pressed entry goes first because StateListDrawable uses the first entry whose states
        // match, and the empty state set matches every state; if it came first, it would hide the
        // pressed color.
        d.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        // A fully transparent color, e.g. Color.TRANSPARENT with alpha 0, adds no normal entry, so
        // nothing is drawn outside the pressed state.
        if (Color.alpha(color) != 0) {
            d.addState(new int[] {}, new ColorDrawable(color));
        }
        return d;
    }

    /**
     * 带内容的波纹，内容为透明色时改用白色遮罩
     */
    @TargetApi(21)
    private static Drawable createRippleWithContent(@ColorInt int contentColor,
                                                    @ColorInt int rippleColor){
        ColorStateList colorStateList = ColorStateList.valueOf(rippleColor);
        ColorDrawable content = null;
        ColorDrawable mask = null;
        // A ripple is clipped to its content or mask; transparent content would show nothing, so
        // an opaque white mask, which is not itself drawn, bounds the ripple in place of a content
        // layer.
        if (Color.alpha(contentColor) == 0) {
            mask = new ColorDrawable(0xFFFFFFFF);
        } else {
            content = new ColorDrawable(contentColor);
        }
        return new RippleDrawable(colorStateList, content, mask);
    }

    /**
     * Ripple
     */
    @TargetApi(21)
    private static Drawable createRippleWithColor(@ColorInt int color){
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        return new RippleDrawable(colorStateList, null, null);
    }

    /**
     * 5.0以上创建Ripple，否则创建按下切换Drawable的Selector
     */
    @NonNull
    public static Drawable createStateOrRippleDrawable(@NonNull Drawable normalDrawable,
                                                       @NonNull Drawable pressedDrawable,
                                                       @ColorInt int rippleColor){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ pressedDrawable is unused, and the ripple draws over normalDrawable.
            return createRippleDrawable(normalDrawable, rippleColor);
        }
        return createStateDrawable(normalDrawable, pressedDrawable);
    }

    @NonNull
    private static Drawable createStateDrawable(@Nullable Drawable normalDrawable,
                                                @NonNull Drawable pressedDrawable){
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        // Without a normal drawable, only the pressed state shows anything.
        if (normalDrawable != null) {
            d.addState(new int[] {}, normalDrawable);
        }
        return d;
    }

    @TargetApi(21)
    private static Drawable createRippleDrawable(@Nullable Drawable content,
                                                 @ColorInt int rippleColor){
        ColorStateList colorStateList = ColorStateList.valueOf(rippleColor);
        ColorDrawable mask = null;
        // With no content, the white mask keeps the ripple inside the view bounds, as in
        // createRippleWithContent.
        if (content == null) {
            mask = new ColorDrawable(0xFFFFFFFF);
        }
        return new RippleDrawable(colorStateList, content, mask);
    }

    /**
     * Holds static helpers only, so no instances are made.
     */
    private DrawableUtils(){

    }
}
