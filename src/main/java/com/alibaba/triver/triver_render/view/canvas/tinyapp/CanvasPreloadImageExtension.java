/*
 * Provides a bridge action that preloads a list of image URLs through the canvas image loader.
 * preloadCanvasImage checks the urls parameter, preloadImages drops empty entries and starts a
 * batch load on a lazily created PreloadImageWidget, and PreloadImageCallback returns the results
 * to sendPreloadResult, which answers the bridge with each image's id, size and url. Loads carry
 * the default canvas session id, the same one CanvasEmbedView uses.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.misc.TinyImageBatchLoadParams;
import com.alibaba.mobile.tinycanvas.misc.TinyImageLoaderParams;
import com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadResult;
import com.alibaba.mobile.tinycanvas.widget.PreloadImageWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CanvasPreloadImageExtension implements BridgeExtension {
    private String sessionId;
    private PreloadImageWidget widget;

    public CanvasPreloadImageExtension() {
        this.sessionId = CanvasEmbedView.DEFAULT_SESSION_ID;
    }

    /**
     * Runs on the IO executor as set by ThreadType; urls must arrive as a JSON array, and any
     * other value, null included, gets INVALID_PARAM.
     */
    @ActionFilter
    @ThreadType(ExecutorType.IO)
    public void preloadCanvasImage(@BindingNode(App.class) App app, @BindingNode(Page.class)Page page,
                                   @BindingParam("urls")Object object, @BindingCallback BridgeCallback callback) {
        if(object == null) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        if(object instanceof JSONArray) {
            JSONArray urls = (JSONArray)object;
            preloadImages(app, page, urls, callback);
        } else {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
        }
    }

    private void preloadImages(App app, Page page, JSONArray urlArray, BridgeCallback callback) {
        // The widget is created before the size check, so even a rejected empty array builds it on
        // first use.
        ensureWidget(app);
        if(urlArray.size() <= 0) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        List<String> urls = new ArrayList<>();
        // Null and empty entries are skipped: ["a.png", "", null] gives paths ["a.png"]. An array
        // whose entries are all empty still starts a batch, with no paths.
        for(int i=0; i<urlArray.size(); i++) {
            String str = urlArray.getString(i);
            if(!TextUtils.isEmpty(str)) {
                urls.add(str);
            }
        }
        TinyImageBatchLoadParams params = new TinyImageBatchLoadParams();
        params.paths = urls;
        params.sessionId = sessionId;
        params.extParams = new HashMap<>();
        params.extParams.put("h5pageReference", page);
        widget.doPreloadImage(params, new PreloadImageCallback(this, callback));
    }

    /**
     * Answers with {"data": [...]}, one object per result holding id, width, height and url, in
     * the loader's order; an empty list gives an empty data array.
     */
    final void sendPreloadResult(List<TinyImageLoadResult> imageLoadResults, BridgeCallback callback) {
        JSONArray imagesInfo = new JSONArray();
        for(TinyImageLoadResult tinyImageLoadResult : imageLoadResults) {
            JSONObject imgInfo = new JSONObject();
            imgInfo.put("id", tinyImageLoadResult.id);
            imgInfo.put("width", tinyImageLoadResult.width);
            imgInfo.put("height", tinyImageLoadResult.height);
            imgInfo.put("url", tinyImageLoadResult.path);
            imagesInfo.add(imgInfo);
        }
        JSONObject resultObj = new JSONObject();
        resultObj.put("data", imagesInfo);
        callback.sendJSONResponse(resultObj);
    }

    /**
     * Built once per extension instance with caching on, no thread handler and the first caller's
     * app id for tracing; later calls reuse it unchanged.
     */
    private void ensureWidget(App app) {
        if(widget == null) {
            TinyImageLoaderParams params = new TinyImageLoaderParams();
            params.enableCache = true;
            params.traceDomId = "PRELOAD";
            params.threadHandler = null;
            params.traceAppId = app.getAppId();
            params.cube = false;
            widget = new PreloadImageWidget(params);
        }
    }

    @Override
    public void onInitialized() {
        this.sessionId = CanvasEmbedView.DEFAULT_SESSION_ID;
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
