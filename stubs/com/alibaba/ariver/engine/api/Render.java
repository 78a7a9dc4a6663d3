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

    /** The view that shows the page (null when there is none). */
    default android.view.View getView() {
        return null;
    }

    /** Loads a url into the render. */
    default void load(com.alibaba.ariver.engine.api.bridge.model.LoadParams params) {
    }

    /** The screen the render is shown in (null when it is shown in none). */
    default android.app.Activity getActivity() {
        return null;
    }

    default void destroy() {
    }

    default RVEngine getEngine() {
        return null;
    }

    default android.os.Bundle getStartParams() {
        return null;
    }

    /** The id of the app the render shows (null when it shows none). */
    default String getAppId() {
        return null;
    }

    /** The render's id (null for a render that has none). */
    default String getRenderId() {
        return null;
    }

    /** The url the render shows now (null before one loads). */
    default String getCurrentUri() {
        return null;
    }
}
