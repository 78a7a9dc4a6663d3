/*
 * Key listener for a permission dialog. It consumes every back-key event, both press and release,
 * by returning true, and returns false for all other keys so they pass on.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {

    public final DynamicPermissionDialog dialog;


    public BackKeyListener(DynamicPermissionDialog dialog) {
        this.dialog = dialog;
    }


    // Consumes the back key so it cannot close the dialog
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
