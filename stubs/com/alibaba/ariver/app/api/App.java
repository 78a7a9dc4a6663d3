// Stand-in for the kernel's app node (com.alibaba.ariver.app.api.App): a started mini program.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.fastjson.JSONObject;

public interface App extends Node {
    String getAppId();

    long getStartToken();

    Bundle getStartParams();

    Bundle getSceneParams();

    String getStartUrl();

    Page getActivePage();

    /** Adds a page made elsewhere (an embedded page) as a child of the app. */
    default void pushChild(Page page) {
    }

    <T> T getData(Class<T> clazz);

    /** The kernel's extensions, where the app's own are registered. */
    default com.alibaba.ariver.kernel.api.extension.ExtensionManager getExtensionManager() {
        return com.alibaba.ariver.kernel.api.extension.ExtensionManager.getInstance();
    }

    <T> void setData(Class<T> clazz, T data);

    void exit();

    boolean isExited();

    AppContext getAppContext();

    RVEngine getEngineProxy();

    int getChildCount();

    int getAlivePageCount();

    int getIndexOfChild(Page page);

    Page getPageByIndex(int index);

    void pushPage(String url, Bundle startParams, Bundle sceneParams);

    void popPage(JSONObject param);

    void popTo(int index, boolean animated, JSONObject param);

    boolean backPressed();

    void restartFromServer(Bundle startParams);

    void relaunchToUrl(String url, Bundle startParams, Bundle sceneParams);

    /** Marks a flag of this run of the app (e.g. "snapshotHit"). */
    void putBooleanValue(String key, boolean value);
}
