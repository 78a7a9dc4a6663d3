/*
 * Answers whether night mode is active, maps colours for dark mode and turns off the system's
 * forced dark rendering on views. For each of these it prefers the static darkModeDelegate when
 * one is set, and otherwise falls back to the platform configuration or a default.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 夜间模式工具类. 用于处理颜色取值, 夜间模式类型判断
 */
public class DarkModeUtil {
    // 深色模式是否开启
    static boolean darkModeEnabled = false;

    static DarkModeDelegate darkModeDelegate = null;

    public static final int MODE_AUTO = 0;
    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DarkMode {
    }

    public static boolean isDarkMode() {
        // Without an application context there is nothing to inspect, so the answer is false
        // rather than an exception.
        if (DXEngineContext.getApplicationContext() == null) {
            return false;
        }
        if (hasDarkModeDelegate()) {
            return darkModeDelegate.isDarkMode(DXEngineContext.getApplicationContext());
        }
        Configuration configuration = DXEngineContext.getApplicationContext().getResources().getConfiguration();
        // Masks uiMode down to its night bits; UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
        // count as not dark.
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @ColorInt
    public static int getDarkColor(int lightModeColor, @ColorInt int defaultColor) {
        // Without a delegate, lightModeColor is ignored and defaultColor is returned unchanged.
        if (darkModeDelegate != null) {
            return darkModeDelegate.getDarkColor(lightModeColor, defaultColor);
        }
        return defaultColor;
    }

    public static boolean isDarkModeEnabled() {
        return darkModeEnabled;
    }

    public static boolean hasDarkModeDelegate() {
        return darkModeDelegate != null;
    }

    public static void disableForceDark(View view) {
        if (hasDarkModeDelegate()) {
            darkModeDelegate.disableForceDark(view);
        } else {
            // setForceDarkAllowed exists only from API 29 (Q); on older versions this branch does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.setForceDarkAllowed(false);
            }
        }
    }


}
