/*
 * Back-key handler for the protocol popup from showAuthDescDialog, following the same rule as
 * AuthDialogCancelListener. With more than one protocol and the web view visible, back hides the
 * web view to reveal the list; otherwise back dismisses the dialog. Every back event is consumed,
 * and any other key passes through.
 */
package com.alibaba.triver.kit.extensions;

import android.content.DialogInterface;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.KeyEvent;
import android.view.View;

import java.util.List;

final class AuthDialogKeyListener implements DialogInterface.OnKeyListener {

    final WVUCWebView webView;
    final List protocols;

    AuthDialogKeyListener(WVUCWebView webView, List protocols) {
        this.webView = webView;
        this.protocols = protocols;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.getVisibility() == View.VISIBLE && protocols != null && protocols.size() > 1) {
                webView.setVisibility(View.GONE);
                return true;
            }
            if (null != dialog) {
                dialog.dismiss();
            }
            return true;
        }
        return false;
    }
}
