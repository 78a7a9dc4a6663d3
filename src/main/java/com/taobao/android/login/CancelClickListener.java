/*
 * Handles the cancel button of an SSL error dialog by cancelling the pending SslErrorHandler
 * request and, when a fragment was supplied, clearing its proceed flag.
 */
package com.taobao.android.login;

import android.content.DialogInterface;

import com.uc.webview.export.SslErrorHandler;

class CancelClickListener implements DialogInterface.OnClickListener {
    final AuthFragment.SslDialogState state;
    final SslErrorHandler handler;
    final AuthFragment fragment;

    CancelClickListener(AuthFragment.SslDialogState state, SslErrorHandler handler, AuthFragment fragment) {
        this.state = state;
        this.handler = handler;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        handler.cancel();
        // The handler is cancelled first, so a null fragment only skips the flag update.
        if (fragment != null) {
            fragment.proceed = false;
        }
    }
}
