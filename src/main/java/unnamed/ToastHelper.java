/*
 * Shows short toasts from text or a string resource and does nothing when the context is null; the
 * inflater overload hands off to ToastUtils instead.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * Shows short toasts.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    /** The scan screens' toast, in the middle of the screen. */
    public static void show(LayoutInflater inflater, Context context, String message) {
        ToastUtils.showToast(inflater, context, message);
    }

    /**
     * The resource is looked up only after the null check, because getString needs the context.
     */
    public static void show(Context context, int messageId) {
        if (context != null) {
            showToast(context, context.getString(messageId));
        }
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
