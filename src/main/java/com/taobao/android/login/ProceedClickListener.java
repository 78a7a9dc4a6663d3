/*
 * Handles the proceed button of an SSL error dialog by telling the pending SslErrorHandler to
 * continue and, when a fragment was supplied, setting its proceed flag.
 */
package com.taobao.android.login;

import android.content.DialogInterface;

import com.uc.webview.export.SslErrorHandler;

class ProceedClickListener implements DialogInterface.OnClickListener {
    final AuthFragment.SslDialogState state;
    final SslErrorHandler handler;
    final AuthFragment fragment;

    ProceedClickListener(AuthFragment.SslDialogState state, SslErrorHandler handler, AuthFragment fragment) {
        this.state = state;
        this.handler = handler;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
        // The handler proceeds first, so a null fragment only skips the flag update.
        if (fragment != null) {
            fragment.proceed = true;
        }
    }
}
