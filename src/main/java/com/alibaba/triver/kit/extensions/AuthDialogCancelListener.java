/*
 * Handles the cancel button of the protocol popup built by AuthDialogExtention.showAuthDescDialog,
 * and acts only while that dialog is showing. With more than one protocol and the web view
 * visible, a tap hides the web view to reveal the protocol list; in every other case it dismisses
 * the dialog.
 */
package com.alibaba.triver.kit.extensions;

import android.app.AlertDialog;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import java.util.List;

import unnamed.R;

final class AuthDialogCancelListener implements View.OnClickListener {

    final WVUCWebView webView;
    final List protocols;
    final AlertDialog dialog;

    AuthDialogCancelListener(AlertDialog dialog, WVUCWebView webView, List protocols) {
        this.dialog = dialog;
        this.webView = webView;
        this.protocols = protocols;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_auth_desc_cancel_btn && dialog.isShowing()) {
            if (webView.getVisibility() == View.VISIBLE && protocols != null && protocols.size() > 1) {
                webView.setVisibility(View.GONE);
                return;
            }
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }
}
