/*
 * Builds watermark drawables stamped with the signed-in account's identity and installs them as
 * view backgrounds. Each apply method hands the drawable from its matching create method to
 * DrawableUtils.setBackgroundCompat. The create methods look up the account service through
 * ServiceLocator on every call, format the watermark text, and configure a
 * WatermarkDrawable.Builder with colors and a 12sp text size. The plain variant takes color
 * resource ids and shows only the nickname, while the label variant takes resolved color ints and
 * shows the user id and nickname.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.TypedValue;
import android.view.View;

import com.taobao.cun.bundle.foundation.cunweex.view.WatermarkDrawable;

import java.util.Locale;

import unnamed.CommonAccountService;
import unnamed.DrawableUtils;
import unnamed.ServiceLocator;

/**
 * 页面背景和水印添加工具
 *
 */

public class CunWeexBackgrounds {

    /**
     * 应用背景色
     *
     * @param textColorId   text color
     * @param colorId       background color id
     */
    public static void applyBackground(final View view, @ColorRes int textColorId, @ColorRes int colorId) {
        DrawableUtils.setBackgroundCompat(
                view,
                createBackground(textColorId, colorId)
        );
    }

    /**
     * The account is read when the drawable is built, so a background created before the account
     * changes keeps showing the old nickname.
     */
    public static Drawable createBackground(@ColorRes int textColorId, @ColorRes int colorId) {
        CommonAccountService accountService = ServiceLocator.getService(CommonAccountService.class);

        // Formatting with "%s" turns a null nickname into the text "null" instead of throwing.
        final String watermark = String.format(Locale.getDefault(), "%s", accountService.getUserNick());
        final WatermarkDrawable.Builder builder = new WatermarkDrawable.Builder();

        builder.setText(watermark)
                .setTextColorRes(textColorId)
                .setBackgroundColorRes(colorId)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        return builder.build();
    }

    public static void applyLabelBackground(final View view, @ColorInt int textColor, @ColorInt int backgroundColor) {
        DrawableUtils.setBackgroundCompat(
                view,
                createLabelBackground(textColor, backgroundColor)
        );
    }

    /**
     * Despite the parameter names, these are resolved color ints, so they go to setTextColor and
     * setBackgroundColor rather than the resource-id setters used above.
     */
    public static Drawable createLabelBackground(@ColorInt int textColorId, @ColorInt int colorId) {
        CommonAccountService accountService = ServiceLocator.getService(CommonAccountService.class);

        // The id and nickname are separated by two spaces; for example, id 1001 and nickname abc
        // give "1001  abc".
        final String watermark = String.format(Locale.getDefault(), "%s  %s", accountService.getUserId(), accountService.getUserNick());
        final WatermarkDrawable.Builder builder = new WatermarkDrawable.Builder();

        builder.setText(watermark)
                .setTextColor(textColorId)
                .setBackgroundColor(colorId)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        return builder.build();
    }

}
