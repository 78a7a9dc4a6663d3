/*
 * Exit listener that WebViewEmbedView.onCreate sets on the outer page; it only logs the exit and
 * leaves the embedded page alone.
 */
package com.alibaba.triver.embed.webview;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

class OuterExitListener implements Page.ExitListener {
    final WebViewEmbedView embedView;

    OuterExitListener(WebViewEmbedView embedView) {
        super();
        this.embedView = embedView;
    }

    @Override
    public void onExit() {
        RVLogger.e("EmbedWVWebView", "OUTER EXIT");
    }
}
