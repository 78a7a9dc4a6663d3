package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
