package unnamed;

import android.view.View;

/**
 * The kernel's local permission dialog (got from AuthDialogProxy.getLocalPermissionDialog): a message with
 * grant and cancel.
 */
public interface ILocalPermissionDialog {
    void setGrantListener(View.OnClickListener listener);

    void setCancelListener(View.OnClickListener listener);

    /**
     * The message text and the labels for the grant and cancel choices.
     */
    void setMessage(String message, String accept, String reject);

    void show();
}
