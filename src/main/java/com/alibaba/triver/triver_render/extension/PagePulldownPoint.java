package com.alibaba.triver.triver_render.extension;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

/**
 * Told how far a page of the app has been pulled down.
 */
public interface PagePulldownPoint extends Extension {
    /**
     * distance is how far the page has been pulled, reported together with its app.
     */
    void onReachPullRefreshDistance(App app, int distance);
}
