package com.alibaba.triver.kit.extensions;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

/**
 * Opens the clicked protocol's link (the view's tag) in the description dialog's web view.
 */
class ProtocolClickListener implements View.OnClickListener {
    final WVUCWebView webView;

    ProtocolClickListener(WVUCWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        // Views without a string tag are ignored; the web view shows only once there is a URL to
        // load.
        if (v != null && v.getTag() instanceof String) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl((String) v.getTag());
        }
    }
}
