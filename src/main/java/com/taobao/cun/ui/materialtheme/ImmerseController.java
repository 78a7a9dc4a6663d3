package com.taobao.cun.ui.materialtheme;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.ui.materialtheme.compat.RectCompat;
import com.taobao.cun.ui.materialtheme.enumeration.ImmerseType;
import com.taobao.cun.ui.materialtheme.widget.ConsumeInsetsFrameLayout;

import java.util.Locale;

import unnamed.NoneSystemBarTint;
import unnamed.TopMarginBarTint;
import unnamed.InsetBarTint;
import unnamed.ConsumeInsetsBarTint;
import unnamed.KitKatSystemBarTint;
import unnamed.TranslucentSystemBarTint;
import unnamed.LollipopSystemBarTint;
import unnamed.TranslucentStatusBarFlat;
import unnamed.TranslucentStatusBarInsets;
import unnamed.TranslucentStatusBarMargin;
import unnamed.LollipopTranslucentBarTint;

/**
 * com.taobao.cun.ui.materialtheme.ImmerseController<br/>
 * <pre>
 *  Applies an {@link ImmerseConfig} to an activity, picking the system bar delegate
 *  that matches the running API level and the configured immerse type.
 * </pre>
 */
public final class ImmerseController {

    /**
     * Assigned once in the constructor on every path that does not throw; every public method
     * forwards to it.
     */
    private final MaterialThemeHost delegate;


    /**
     * create a immerse controller for a activity
     *
     * @param activity a activity at onCreate callback
     * @param config   the immerse configuration
     */
    public ImmerseController(@NonNull Activity activity, @NonNull ImmerseConfig config) {
        this(activity, config.statusBarType, config.navigationBarType);
    }


    private ImmerseController(@NonNull Activity activity, @NonNull ImmerseType statusBarType, @NonNull ImmerseType navigationBarType) {
        // Below KitKat both types are ignored and no delegate is created from them, so the bar
        // setters go to NoneSystemBarTint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            delegate = new NoneSystemBarTint(activity);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On KitKat only the first type is read and the second is ignored.
            switch (statusBarType) {
                case TLSB_NNB:
                    delegate = new TopMarginBarTint(activity);
                    break;
                case TLSB_NNB_FC:
                    delegate = new InsetBarTint(activity);
                    break;
                case TLSB_NNB_FC_AR:
                    delegate = new ConsumeInsetsBarTint(activity);
                    break;
                case TLSB_TLNB:
                    delegate = new KitKatSystemBarTint(activity);
                    break;
                case TLSB_TLNB_FC:
                    delegate = new TranslucentSystemBarTint(activity);
                    break;
                case NSB_NNB:
                    delegate = new NoneSystemBarTint(activity);
                    break;
                default:
                    // Only TP types reach here, and ImmerseConfig.Builder never gives them to the
                    // KitKat slot; other callers of the private constructor could.
                    throw new IllegalAccessError(String.format(Locale.US, "Kitkat don't support %s mode!", statusBarType.toString()));
            }
        } else {
            // From Lollipop on only the second type is read; the first is ignored even when the
            // two differ.
            switch (navigationBarType) {
                case NSB_NNB:
                    delegate = new NoneSystemBarTint(activity);
                    break;
                case TLSB_NNB:
                    delegate = new TopMarginBarTint(activity);
                    break;
                case TLSB_NNB_FC:
                    delegate = new InsetBarTint(activity);
                    break;
                case TLSB_NNB_FC_AR:
                    delegate = new ConsumeInsetsBarTint(activity);
                    break;
                case TLSB_TLNB:
                    delegate = new KitKatSystemBarTint(activity);
                    break;
                case TLSB_TLNB_FC:
                    delegate = new TranslucentSystemBarTint(activity);
                    break;
                case TPSB_NNB:
                    delegate = new LollipopSystemBarTint(activity);
                    break;
                case TPSB_NNB_FC:
                    delegate = new TranslucentStatusBarFlat(activity);
                    break;
                case TPSB_NNB_FC_AR:
                    delegate = new TranslucentStatusBarInsets(activity);
                    break;
                case TPSB_TLNB:
                    delegate = new TranslucentStatusBarMargin(activity);
                    break;
                case TPSB_TLNB_FC:
                    delegate = new LollipopTranslucentBarTint(activity);
                    break;
                default:
                    // This message prints the KitKat type, not the navigationBarType that failed
                    // the switch.
                    throw new IllegalAccessError(String.format(Locale.US, "Lollipop don't support %s mode!", statusBarType.toString()));
            }
        }
    }

    /**
     * set system bar color
     *
     * @param color {@link ColorInt}
     */
    public void setStatusBarColor(@ColorInt int color) {
        // Called directly without any API-level checks, so below KitKat the result depends on how
        // NoneSystemBarTint handles it.
        delegate.setStatusBarColor2(color);
    }

    /**
     * set system bar color with id resource
     *
     * @param colorRes {@link ColorRes}
     */
    public void setStatusBarColorRes(@ColorRes int colorRes) {
        delegate.setPrimaryColor(colorRes);
    }


    /**
     * set system bar background.
     *
     * @param drawable the background drawable
     * @return the result of the delegate
     */
    public boolean setStatusBarBackground(@Nullable Drawable drawable) {
        return delegate.applyBackground(drawable);
    }


    /**
     * set system bar background with id resource.
     *
     * @param drawableRes {@link DrawableRes}
     * @return the result of the delegate
     */
    public boolean setStatusBarDrawableRes(@DrawableRes int drawableRes) {
        // The boolean result comes straight from the delegate; this class adds no meaning to it.
        return delegate.setNavigationIconRes(drawableRes);
    }

    /**
     * set navigation bar color
     *
     * @param color {@link ColorInt}
     */
    public void setNavigationBarColor(@ColorInt int color) {
        delegate.setTintColor(color);
    }

    /**
     * set navigation bar color with id resource.
     *
     * @param colorRes {@link ColorRes}
     */
    public void setNavigationBarColorRes(@ColorRes int colorRes) {
        delegate.setTitleColorRes(colorRes);
    }

    /**
     * set navigation bar background
     *
     * @param drawable the background drawable
     * @return the result of the delegate
     */
    public boolean setNavigationBarBackground(@Nullable Drawable drawable) {
        // A null drawable is passed on to the delegate as is; this class does not check it.
        return delegate.applyNavigationIcon(drawable);
    }

    /**
     * set navigation bar background with id resource
     *
     * @param drawableRes {@link DrawableRes}
     * @return the result of the delegate
     */
    public boolean setNavigationBarDrawableRes(@DrawableRes int drawableRes) {
        return delegate.setOverflowIconRes(drawableRes);
    }


    /**
     * Returns the insets rectangle reported by the delegate.
     */
    @NonNull
    public RectCompat getInsets() {
        // Marked NonNull, but that rests on the delegate; this class does not check the result.
        return delegate.getDecorInsets();
    }


    /**
     * set whether insets are consumed, with an insets listener.
     *
     * @param needConsume is need consume
     * @param listener    insets listener
     */
    @SuppressWarnings("all")
    @Deprecated
    public void setConsumeInsets(boolean needConsume, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener listener) {
        // The listener may be null and is passed on unchanged together with the flag.
        delegate.setConsumeInsetsListener(needConsume, listener);
    }
}
