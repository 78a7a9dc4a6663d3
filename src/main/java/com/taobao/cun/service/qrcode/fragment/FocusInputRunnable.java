/*
 * Runs once, 100 ms after the manual-input dialog is shown, to focus that dialog's edit field and
 * force the soft keyboard open.
 */
package com.taobao.cun.service.qrcode.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.android.alibaba.ip.runtime.IpChange;

public class FocusInputRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final ManualInputDialogFragment.CommonListener commonListener;

    public FocusInputRunnable(ManualInputDialogFragment.CommonListener commonListener) {
        this.commonListener = commonListener;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        // When a dispatch hook is installed, the whole call is handed to it and the body below is
        // skipped.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        // mInputEdit is only assigned in onCreateView, so there is nothing to focus without a
        // view.
        if (null == commonListener.fragment.mInputEdit) {
            return;
        }

        // The view must be focusable before requestFocus, which otherwise fails.
        commonListener.fragment.mInputEdit.setFocusable(true);
        commonListener.fragment.mInputEdit.setFocusableInTouchMode(true);
        commonListener.fragment.mInputEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) commonListener.fragment.mInputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until hidden explicitly, as hideKeyboard does.
        inputManager.showSoftInput(commonListener.fragment.mInputEdit, InputMethodManager.SHOW_FORCED);
    }
}
