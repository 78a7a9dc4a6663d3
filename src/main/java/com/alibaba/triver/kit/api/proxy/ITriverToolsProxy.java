/*
 * Declares control of the analyzer tools for an app id: start, stop and an open flag with getter
 * and setter. It also places a floating view in a given ViewGroup and saves app info from a raw
 * HashMap.
 */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.HashMap;

/**
 * The mini-program analyzer tools.
 */
public interface ITriverToolsProxy extends Proxiable {
    void stopAnalyzerTools();

    void startAnalyzerTools(Context context, String appId);

    boolean isToolsOpen();

    void setToolsOpen(boolean open);

    void showFloatView(Context context, ViewGroup viewGroup, String appId);

    void saveAnalyzerToolsAppInfo(Context context, HashMap appinfo);
}
