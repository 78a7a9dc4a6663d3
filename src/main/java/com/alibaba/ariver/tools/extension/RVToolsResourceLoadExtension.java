/*
 * Feeds page resource events to the ResourceInfoManager singleton and forwards the collected info
 * for each response to the tools manager as a RESOURCE_INFO message. Headers, loads and responses
 * are all recorded in that manager. On a response, the stored entry for the URL is looked up,
 * tagged with the owning page's URI when a page is set, and serialized to JSON. Both load hooks
 * return null rather than a resource.
 */
package com.alibaba.ariver.tools.extension;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.extensions.ReceivedHeaderPoint;
import com.alibaba.ariver.engine.api.extensions.ResourceResponseInfo;
import com.alibaba.ariver.engine.api.extensions.ResourceResponsePoint;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.PooledMessage;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import unnamed.ResourceInfo;
import unnamed.ResourceInfoManager;

public class RVToolsResourceLoadExtension implements ReceivedHeaderPoint, ResourceResponsePoint, ResourceLoadPoint, NodeAware<Page> {

    private static final String TAG = "RVTools_ResourceLoadExtension";

    private Page page;

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onReceivedResponseHeader(Map<String, List<String>> responseHeaders) {

        // When the header map lacks the associate-URL key, url stays empty; otherwise the first
        // value under that key names the resource.
        String url = "";
        if (responseHeaders.containsKey("RVToolsAssociateUrlForResponseHeader")) {
            url = responseHeaders.get("RVToolsAssociateUrlForResponseHeader").get(0);
        }
        ResourceInfoManager.getInstance().onResponseHeaders(url, responseHeaders);

    }

    @Override
    public void onResourceResponse(ResourceResponseInfo resourceResponseInfo) {
        ResourceInfoManager.getInstance().onResourceResponse(resourceResponseInfo);
        ResourceInfo resourceInfo = ResourceInfoManager.getInstance().getResourceInfo(resourceResponseInfo.mUrl);
        // The page URI is attached before dispatch so that it later overrides the current page URL
        // in the message.
        if (page != null && resourceInfo != null) {
            resourceInfo.setPageUrl(page.getPageURI());
        }
        // A response whose URL has no recorded entry is only logged, not dispatched.
        if (resourceInfo != null) {
            dispatchResourceInfo(resourceInfo);
        } else {
            RVLogger.d(TAG, "onResourceResponse, no resourceInfo found");
        }
    }

    @Override
    public Resource load(ResourceLoadContext resourceLoadContext) {
        ResourceInfoManager.getInstance().onResourceLoad(resourceLoadContext);
        return null;
    }

    @Override
    public Resource loadGlobalResource(String url) {
        // Global resource loads are recorded too, with the two flags passed as false and true.
        ResourceInfoManager.getInstance().loadGlobalResource(url, false,true);
        return null;
    }

    private void dispatchResourceInfo(ResourceInfo resourceInfo) {
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        JSONObject json = new JSONObject();
        // Default page URL, used when the info carries none.
        json.put("pageUrl",toolsManager.getCurrentPageUrl());
        json.put("resourceUrl", resourceInfo.getUrl());
        json.put("status code", resourceInfo.getStatusCode());
        json.put("isMainDoc",resourceInfo.isMainDoc());
        json.put("isOffLineResource",resourceInfo.isOffline());
        // Optional fields are added only when present, so the message omits MimeType and the
        // header keys when they are empty or null.
        if (!TextUtils.isEmpty(resourceInfo.getMimeType())) {
            json.put("MimeType", resourceInfo.getMimeType());
        }
        if (resourceInfo.getRequestHeaders() != null && resourceInfo.getRequestHeaders().size() > 0) {
            json.put("request header", resourceInfo.getRequestHeaders());
        }
        if (resourceInfo.getResponseHeaders() != null && resourceInfo.getResponseHeaders().size() > 0) {
            json.put("response header", resourceInfo.getResponseHeaders());
        }
        // the page the resource belongs to overrides the current page url
        if (!TextUtils.isEmpty(resourceInfo.getPageUrl())) {
            json.put("pageUrl",resourceInfo.getPageUrl());
        }
        toolsManager.dispatchOperationMessage(PooledMessage.obtain(MessageType.RESOURCE_INFO, json));
    }

    @Override
    public void setNode(WeakReference<Page> weakReference) {
        // If the reference was already cleared, page becomes null and responses are dispatched
        // without a page URI.
        page = weakReference.get();
    }

    @Override
    public Class<Page> getNodeType() {
        return Page.class;
    }
}
