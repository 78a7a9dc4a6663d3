/*
 * Embeds a native canvas widget in a web page: an EmbedCanvas is built in onCreate, and view
 * creation, messages, render calls and web-view pause, resume and destroy events are forwarded to
 * it. onCreate must run before the forwarding methods, because it loads the canvas library,
 * prepares the environment and assigns the canvas field they use. The canvas reaches back to this
 * view through a weakly referenced JS channel, and its widget callbacks go to CanvasListener.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.misc.TinyAppEnv;
import com.alibaba.mobile.tinycanvas.misc.TinyImageCache;
import com.alibaba.mobile.tinycanvas.view.EmbedCanvas;
import com.alibaba.mobile.tinycanvas.widget.TinyCanvasFeature;
import com.alibaba.mobile.tinycanvas.widget.TinyCanvasListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.dsh;
import unnamed.dsw;

public class CanvasEmbedView extends BaseEmbedView implements CanvasEventSender {
    public static final String DEFAULT_SESSION_ID = "DefaultCanvasSession";
    public static final String PAGE_REF_KEY = "H5_PAGE_REF";
    public static final String CANVAS_TYPE = "canvas";
    @Override
    public String getType() {
        return CANVAS_TYPE;
    }

    private Context context;
    EmbedCanvas canvas;
    private TinyCanvasFeature canvasFeature;
    TinyAppEnv appEnv;
    private String sessionId;
    /**
     * Created in the constructor so it already exists when onCreate attaches it to the canvas
     * widget.
     */
    TinyCanvasListener listener;

    public CanvasEmbedView() {
        this.listener = new CanvasListener(this);
    }

    @Override
    public void onCreate(Map<String, String> args) {
        super.onCreate(args);
        // Loads the native library and queues plugin registration before any canvas is
        // constructed.
        GCanvasInitializer.initGCanvas();

        context = getHostContext();
        // Runs after context is assigned and before the canvas is built, since both depend on it.
        initEnvironment();
        canvasFeature = createFeature();
        // createAppEnv also assigns sessionId, which onDestroy later uses to drop this session's
        // image cache group.
        appEnv = createAppEnv();

        Map<String, Object> extParams = new HashMap<>();
        extParams.put("tinyAppEnv", appEnv);
        extParams.put("tinyCanvasFeature", canvasFeature);
        // The channel holds this view only weakly, so the canvas does not keep the embed view
        // alive through it.
        extParams.put("tinyJsChannel", new WeakJsChannel(new WeakReference<CanvasEventSender>(this)));
        extParams.put("canvasSessionPayload", createSessionPayload());
        canvas = new EmbedCanvas(context, extParams);
        canvas.getTinyCanvasWidget().setListener(listener);
    }

    @Override
    public View getView(int width, int height, String viewId, String type, Map<String, String> args) {
        // Size and id go in first and every args entry is copied afterwards, so an args key named
        // width, height or viewId overrides the value passed as a parameter.
        Map viewMap = new HashMap<>();
        viewMap.put("width", width);
        viewMap.put("height", height);
        viewMap.put("viewId", viewId);
        for(String key : args.keySet()) {
            viewMap.put(key, args.get(key));
        }
        return canvas.getView(viewMap);
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void onReceivedMessage(String action, JSONObject args, BridgeCallback callback) {
        canvas.onReceivedMessage(action, args, callback);
    }

    @Override
    public void onReceivedRender(JSONObject jsonObject,  BridgeCallback callback){
        canvas.onReceivedRender(jsonObject, callback);
        // Success is reported as soon as the render call returns, with no result taken from the
        // canvas.
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visible) {
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onWebViewResume() {
        canvas.onWebViewResume();
    }

    @Override
    public void onWebViewPause() {
        canvas.onWebViewPause();
    }

    @Override
    public void onAttachedToWebView() {

    }

    @Override
    public void onDetachedToWebView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The canvas is torn down first, then its session's group is removed from the shared image
        // cache.
        canvas.onWebViewDestory();
        // remove cache
        TinyImageCache.getInstance().removeGroup(sessionId);
    }

    private Context getHostContext() {
        return mOuterApp.getAppContext().getContext();
    }

    private void initEnvironment() {
        dsw.h().a(context);
        dsh.a(true, true);
        dsw.h().t();
    }

    private TinyAppEnv createAppEnv() {
        // Every embed view uses the same default session id, the one CanvasPreloadImageExtension
        // also passes with its preloads, so they all share one cache group.
        sessionId = CanvasEmbedView.DEFAULT_SESSION_ID;
        String appId = getOuterPage().getApp().getAppId();
        String pagePath = getOuterPage().getPageURI();
        TinyAppEnv appEnv = new TinyAppEnv();
        appEnv.setAppId(appId);
        appEnv.setAppSessionId(sessionId);
        appEnv.setPagePath(pagePath);
        appEnv.setPageId(getOuterPage().getPageId() + "");
        return appEnv;
    }

    private TinyCanvasFeature createFeature() {
        TinyCanvasFeature feature = new TinyCanvasFeature();
        return feature;
    }

    private Map<String, Object> createSessionPayload() {
        Map<String, Object> payload = new HashMap<>();
        payload.put(PAGE_REF_KEY, getOuterPage());
        return payload;
    }
}
