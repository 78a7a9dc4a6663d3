/*
 * Deferred step posted by DialogKeyboardListener.onShow. It makes the owner's input field
 * focusable, gives it focus and force-shows the soft keyboard for it.
 */
package com.taobao.cun.service.qrcode.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class FocusInputRunnable implements Runnable {

    public final DialogKeyboardListener owner;

    public FocusInputRunnable(DialogKeyboardListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.inputField.setFocusable(true);
        owner.inputField.setFocusableInTouchMode(true);
        owner.inputField.requestFocus();
        InputMethodManager imm = (InputMethodManager) owner.inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, which
        // DialogKeyboardListener.onDismiss does.
        imm.showSoftInput(owner.inputField, InputMethodManager.SHOW_FORCED);
    }

}
