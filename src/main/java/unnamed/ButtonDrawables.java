/*
 * Builds watermark drawables whose text comes from the signed-in account and can set them as a
 * view's background through DrawableUtils.setBackgroundCompat. The primary pair takes color
 * resource IDs and shows only the nickname. The secondary pair takes resolved ARGB ints and shows
 * the user ID and the nickname. Each call looks up CommonAccountService again, so the text
 * reflects the account at the moment of the call.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.TypedValue;
import android.view.View;

import com.taobao.cun.ui.drawable.WatermarkDrawable;

import java.util.Locale;

/**
 * 以当前账号信息为文字的水印背景
 *
 */
public class ButtonDrawables {

    public static void setPrimaryBackground(View view, @ColorRes int textColorRes,
                                            @ColorRes int backgroundColorRes){
        Drawable d = createPrimaryDrawable(textColorRes, backgroundColorRes);
        DrawableUtils.setBackgroundCompat(view, d);
    }

    public static Drawable createPrimaryDrawable(@ColorRes int textColorRes,
                                                 @ColorRes int backgroundColorRes){

        CommonAccountService accountService = BundlePlatform.getService(CommonAccountService.class);
        // Formatting with "%s" turns a null nickname into the text "null" instead of throwing.
        String nick = String.format(Locale.getDefault(), "%s", accountService.getUserNick());

        WatermarkDrawable.Builder builder = new WatermarkDrawable.Builder();
        // Text is fixed at 12 sp, so it scales with the user's font size setting.
        builder.setText(nick).setTextColorRes(textColorRes)
            .setBackgroundColorRes(backgroundColorRes).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        return builder.build();
    }

    public static void setSecondaryBackground(View view, @ColorInt int textColor,
                                              @ColorInt int backgroundColor){
        Drawable d = createSecondaryDrawable(textColor, backgroundColor);
        DrawableUtils.setBackgroundCompat(view, d);
    }

    public static Drawable createSecondaryDrawable(@ColorInt int textColor,
                                                   @ColorInt int backgroundColor){

        CommonAccountService accountService = BundlePlatform.getService(CommonAccountService.class);
        // Two spaces separate the fields, e.g. ID 1001 and nick Tom give "1001  Tom".
        String text = String.format(Locale.getDefault(), "%s  %s", accountService.getUserId(),
            accountService.getUserNick());

        WatermarkDrawable.Builder builder = new WatermarkDrawable.Builder();
        builder.setText(text).setTextColor(textColor)
            .setBackgroundColor(backgroundColor).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        return builder.build();
    }
}
