package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

final class ShowKeyboardTask implements Runnable {
    final MaterialDialog dialog;
    final MaterialDialog.a builder;
    ShowKeyboardTask(MaterialDialog dialog, MaterialDialog.a builder) {
        this.dialog = dialog;
        this.builder = builder;
    }

    @Override
    public void run() {
        dialog.j().requestFocus();
        InputMethodManager imm =
                (InputMethodManager) builder.a().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(dialog.j(), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
