/*
 * Dialog callback that manages the soft keyboard for one input field. On show it schedules a
 * FocusInputRunnable that focuses the field and opens the keyboard; on dismiss it clears focus and
 * hides the keyboard.
 */
package com.taobao.cun.service.qrcode.view;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class DialogKeyboardListener implements CunCommonDialog.Params.DialogCallback {

    public final ExpressNoticeView noticeView;
    public final EditText inputField;

    public DialogKeyboardListener(ExpressNoticeView noticeView, EditText inputField) {
        this.noticeView = noticeView;
        this.inputField = inputField;
    }

    @Override
    public void onShow() {
        // A Handler created here is bound to the calling thread's Looper, so the focus step runs
        // on that thread about 100 ms after the dialog is shown.
        new Handler().postDelayed(new FocusInputRunnable(this), 100);
    }

    @Override
    public void onDismiss() {
        inputField.clearFocus();
        InputMethodManager imm = (InputMethodManager) inputField.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
    }
}
