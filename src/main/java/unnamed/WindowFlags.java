package unnamed;

import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

public final class WindowFlags {

    private WindowFlags(){
        throw new IllegalStateException("shouldn't init instance!");
    }

    /**
     * setAttributes is called only when a bit actually changes, which avoids needless window
     * layout updates.
     */
    private static void setWindowFlag(@NonNull Window window, boolean on, int bit){
        WindowManager.LayoutParams attrs = window.getAttributes();

        if (on) {
            // With several bits, "on" adds any that are not yet set, and "off" clears them
            // if any one is set.
            if ((attrs.flags & bit) != bit) {
                attrs.flags |= bit;
                window.setAttributes(attrs);
            }
        } else {
            if ((attrs.flags & bit) != 0) {
                attrs.flags &= ~bit;
                window.setAttributes(attrs);
            }
        }
    }

    /**
     * 添加窗口标志
     */
    public static void addWindowFlags(@NonNull Window window, int bits){
        setWindowFlag(window, true, bits);
    }

    /**
     * 清除窗口标志
     */
    public static void clearWindowFlags(@NonNull Window window, int bits){
        setWindowFlag(window, false, bits);
    }
}
