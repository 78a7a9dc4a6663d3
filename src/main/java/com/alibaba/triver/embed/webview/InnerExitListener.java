/*
 * Exit listener that WebViewEmbedView.onCreate sets on the inner embedded page; when that page
 * exits, it logs and exits the outer page as well, so both close together.
 */
package com.alibaba.triver.embed.webview;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

class InnerExitListener implements Page.ExitListener {
    final WebViewEmbedView embedView;

    InnerExitListener(WebViewEmbedView embedView) {
        super();
        this.embedView = embedView;
    }

    @Override
    public void onExit() {
        RVLogger.e("EmbedWVWebView", "IN EXIT");
        if (this.embedView.mOuterPage != null) {
            this.embedView.mOuterPage.exit(true);
        }
    }
}
