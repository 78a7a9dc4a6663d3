/*
 * Writes a debug log line naming the page URI each time a back step leaves a page.
 */
package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageBackPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * Logs a back step out of a page.
 */
public class PageBackExtension implements PageBackPoint {

    @Override
    public void onBackPerformed(Page page) {
        // A null page is logged as "back from null" instead of causing a failure.
        RVLogger.d("AriverTriver:PageBack", "back from " + (page != null ? page.getPageURI() : null));
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
