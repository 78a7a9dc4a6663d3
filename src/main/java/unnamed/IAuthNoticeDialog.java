package unnamed;

import android.view.View;

/**
 * The kernel's notice shown before an authorisation (got from AuthDialogProxy.getAuthNoticeDialog): the click
 * listener goes on, the cancel listener stops.
 */
public interface IAuthNoticeDialog {
    void setClickListener(View.OnClickListener clickListener);

    /**
     * The cancel listener stops the authorisation, unlike the click listener.
     */
    void setCancelListener(View.OnClickListener cancelListener);

    void show();

    void dismiss();
}
