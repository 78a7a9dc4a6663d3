// Stand-in for the update SDK's confirm-dialog listener: the dialog's texts and its two answers.
package unnamed;

public interface ConfirmListener {
    void onConfirm();

    void onCancel();

    String getConfirmText();

    String getCancelText();

    String getTitle();
}
