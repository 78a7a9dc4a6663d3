/*
 * Declares the operations other bundles use to drive the Weex container: registering modules,
 * components, adapters and request handlers, opening or notifying pages by URL, destroying pages
 * by namespace, embedding a page as a support Fragment, and toggling debug mode and
 * pull-to-refresh.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;

import unnamed.ContainerHook;
import unnamed.JsonRequestHandler;

public interface CunWeexService {

    boolean registerWeexModule(String moduleName, Class<? extends WXModule> module);

    boolean registerComponent(String type, Class<? extends WXComponent> component);

    void destroyPage(String namespace);

    void openUrl(String url, String plainParams);

    void openUrlWithParams(String url, String plainParams, Map<String, String> data) ;

    void fireEvent(String url, String event, Map<String,Object> params);

    Fragment createFragment(Context context, String weexAssetsUrl);

    void setDebugMode(boolean debug);

    void registerAdapter(Class<? extends ContainerHook> contains);

    void registerCustomModule(Class<? extends JsonRequestHandler> serviceClass);

    void setRefreshEnabled(Context context, boolean enabled);
}
