// Stand-in for the kernel's page node (com.alibaba.ariver.app.api.Page): a page of a mini program.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.node.DataNode;

public interface Page extends DataNode {
    int getPageId();

    App getApp();

    String getPageURI();

    Bundle getStartParams();

    boolean isPageLoaded();

    PageContext getPageContext();

    Bundle getSceneParams();

    String getOriginalURI();

    <T> T getData(Class<T> clazz);

    <T> void setData(Class<T> clazz, T data);

    Render getRender();

    void exit(boolean animated);

    /** Whether the page has exited. */
    default boolean isExited() {
        return false;
    }

    /** Whether the page's views are destroyed. */
    default boolean isDestroyed() {
        return false;
    }

    /** Shows the page in another page's context (an embedded page). */
    default void bindContext(PageContext context) {
    }

    /** Told when the page exits. */
    default void setExitListener(ExitListener listener) {
    }

    interface ExitListener {
        void onExit();
    }
}
