/*
 * Shows an alert with the given title, the camera-failure message and an OK button that only
 * closes it; a null context shows nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The scan screen's dialogs: the camera could not be opened.
 */
public class DialogHelper {
    public static void showCameraError(Context context, String title) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context.getString(R.string.kakalib_msg_camera_framework_bug))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
