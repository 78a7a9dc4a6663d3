/*
 * Moves focus to a dialog's input field and asks the input method service, reached through the
 * builder's context, to show the soft keyboard for that field.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

final class ShowKeyboardTask implements Runnable {
    final MaterialDialog dialog;
    final MaterialDialog.Builder builder;
    ShowKeyboardTask(MaterialDialog dialog, MaterialDialog.Builder builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void run() {
        dialog.getInputEditText().requestFocus();
        InputMethodManager imm =
                (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and calling showSoftInput on null would throw.
        if (imm != null) {
            imm.showSoftInput(dialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
