// Stand-in for the kernel's page render (com.alibaba.ariver.engine.api.Render).
package com.alibaba.ariver.engine.api;

public interface Render {
    void reload();

    String getUserAgent();

    /** The page this render shows (null when it shows none). */
    default com.alibaba.ariver.kernel.api.node.Node getPage() {
        return null;
    }

    /** How far the page is scrolled down (0 when nothing scrolls). */
    default int getScrollY() {
        return 0;
    }

    /** A picture of the page: channel 2 the visible screen, 0 the whole page (null when it can't). */
    default android.graphics.Bitmap getCapture(int captureChannel) {
        return null;
    }

    /** Told of every scroll of the page. */
    default void setScrollChangedCallback(com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback callback) {
    }
}
