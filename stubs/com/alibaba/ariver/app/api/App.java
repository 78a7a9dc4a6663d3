// Stand-in for the kernel's app node (com.alibaba.ariver.app.api.App): a started mini program.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.Node;

public interface App extends Node {
    String getAppId();

    long getStartToken();

    Bundle getStartParams();

    Bundle getSceneParams();

    String getStartUrl();

    Page getActivePage();

    <T> T getData(Class<T> clazz);

    <T> void setData(Class<T> clazz, T data);

    void exit();

    boolean isExited();
}
