// Stand-in for the update SDK's context holder: the running app's context. A confirm dialog it is
// asked to show is kept (its text and listener) until someone answers it through the listener.
package unnamed;

import android.content.Context;

public class AppContextHolder {
    public static Context getContext() {
        return RuntimeConfig.getApplication();
    }

    /** The text and listener of the last confirm dialog asked for, or null. */
    public static String confirmText;
    public static ConfirmListener confirmListener;

    public static void showConfirmDialog(String text, ConfirmListener listener) {
        confirmText = text;
        confirmListener = listener;
    }
}
