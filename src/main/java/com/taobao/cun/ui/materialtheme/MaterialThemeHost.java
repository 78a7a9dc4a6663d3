/*
 * Declares what a theme host has to offer: reading the decor view's insets; setting the bar
 * background and the primary, tint, status bar and title colors; setting the navigation and
 * overflow icons; and choosing whether insets are consumed, with an optional listener. Colors are
 * passed either as resource ids or as resolved color ints, as each parameter's annotation states.
 */
package com.taobao.cun.ui.materialtheme;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.ui.materialtheme.compat.RectCompat;
import com.taobao.cun.ui.materialtheme.widget.ConsumeInsetsFrameLayout;

/**
 * 主题宿主提供的颜色、图标与Insets设置
 */
public interface MaterialThemeHost {

    /**
     * 获取Decor View 的内部间距
     */
    @NonNull
    RectCompat getDecorInsets();

    /**
     * ActionBar的背景
     */
    boolean applyBackground(@Nullable Drawable background);

    /**
     * 设置Theme的主色
     */
    void setPrimaryColor(@ColorRes int primaryColorRes);

    /**
     * 设置ActionBar图标的色调
     */
    void setTintColor(@ColorInt int tintColor);

    /**
     * ActionBar的导航栏图标
     */
    boolean applyNavigationIcon(@Nullable Drawable drawable);

    /**
     * 设置ActionBar的导航栏图标
     */
    boolean setNavigationIconRes(@DrawableRes int drawableRes);

    /**
     * 溢出菜单的图标<br/>(three vertical dots)
     */
    boolean setOverflowIconRes(@DrawableRes int drawableRes);

    /**
     * 设置StatusBar的颜色
     */
    void setStatusBarColor2(@ColorInt int statusBarColor);

    /**
     * 设置Title的颜色
     */
    void setTitleColorRes(@ColorRes int titleColorRes);

    /**
     * The consume flag and the listener are set together in one call, and the listener may be
     * null.
     */
    void setConsumeInsetsListener(boolean consumeInsets, @Nullable ConsumeInsetsFrameLayout.OnInsetsListener listener);
}
