package unnamed;

import android.content.Context;

import com.taobao.cun.ui.statusbar.StatusBarUtil;

/**
 * Screen facts read once at the application's start.
 */
public class ScreenInfo {
    private static final ScreenInfo instance = new ScreenInfo();

    private int statusBarHeight;

    private ScreenInfo() {
    }

    public static void init(Context context) {
        // Calling init again reads the height anew and replaces the old value.
        instance.statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
    }

    public static ScreenInfo getInstance() {
        return instance;
    }

    /** In pixels; 0 before {@link #init(Context)}. */
    public int getStatusBarHeight() {
        return statusBarHeight;
    }
}
