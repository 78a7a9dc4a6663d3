/*
 * Builds and shows a dialog that cannot be cancelled. Its title and each button appear only when
 * their text is non-null, and each button press is passed on to an optional View.OnClickListener.
 * A short toast is also offered.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * A message dialog with up to two buttons, and a toast.
 */
public class DialogUtils {

    public static AlertDialog showDialog(Activity activity, String message, String title,
            String positiveText, final View.OnClickListener positive,
            String negativeText, final View.OnClickListener negative) {
        // setCancelable(false) keeps back presses and outside touches from closing it, so it
        // closes through a button or through the returned dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false);
        if (title != null) {
            builder.setTitle(title);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positive != null) {
                        // The listener gets a null View because no view is at hand for a dialog
                        // button, so listeners must not use the argument.
                        positive.onClick(null);
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negative != null) {
                        negative.onClick(null);
                    }
                }
            });
        }
        // show() creates and displays the dialog; returning it lets the caller dismiss it later.
        return builder.show();
    }

    /** A short toast; the icon is the toast's kind (error, info, success). */
    public static void showToast(Context context, int iconRes, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
