/*
 * Adapts LocalPermissionDialog's positive-button click to a View.OnClickListener, which receives a
 * null view; with a null listener the press only closes the dialog.
 */
package com.alibaba.triver.kit.extensions;

import android.content.DialogInterface;
import android.view.View;

class GrantClickListener implements DialogInterface.OnClickListener {

    final AuthDialogExtention.LocalPermissionDialog owner;
    final View.OnClickListener listener;

    GrantClickListener(AuthDialogExtention.LocalPermissionDialog owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            this.listener.onClick(null);
        }
    }
}
