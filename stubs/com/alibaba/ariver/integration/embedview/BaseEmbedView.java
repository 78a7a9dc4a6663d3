// Stand-in for the kernel's embed view base (com.alibaba.ariver.integration.embedview.BaseEmbedView): knows
// its page, app and tag id; its events go to the page (kept with the other events sent to pages, see
// ApiContext.getSentEvents) as "nbcomponent.<type>.<event>".
package com.alibaba.ariver.integration.embedview;

import android.graphics.Bitmap;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class BaseEmbedView implements IEmbedView {
    public Page mOuterPage;
    protected App mOuterApp;
    protected String mViewId;

    /** Called by the kernel before onCreate. */
    public void bind(Page page, String viewId) {
        mOuterPage = page;
        mOuterApp = page != null ? page.getApp() : null;
        mViewId = viewId;
    }

    public String getViewId() {
        return mViewId;
    }

    public Page getOuterPage() {
        return mOuterPage;
    }

    @Override
    public void onCreate(Map<String, String> params) {
    }

    public void sendEvent(String event, JSONObject data, final IEmbedCallback callback) {
        String name = event.startsWith("nbcomponent.") ? event : "nbcomponent." + getType() + "." + event;
        new ApiContext(mOuterApp != null ? mOuterApp.getAppId() : null, null,
                mOuterPage != null && mOuterPage.getPageContext() != null ? mOuterPage.getPageContext().getActivity() : null)
                .sendEvent(name, data, new SendToRenderCallback() {
                    @Override
                    public void onCallBack(JSONObject result) {
                        if (callback != null) {
                            callback.onResponse(result);
                        }
                    }
                });
    }

    @Override
    public void onReceivedMessage(String action, JSONObject data, BridgeCallback callback) {
    }

    @Override
    public void onReceivedRender(JSONObject data, BridgeCallback callback) {
    }

    @Override
    public void onParamChanged(String[] attrs, String[] values) {
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
    }

    @Override
    public void onAttachedToWebView() {
    }

    @Override
    public void onDetachedToWebView() {
    }

    @Override
    public void onWebViewResume() {
    }

    @Override
    public void onWebViewPause() {
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void onDestroy() {
    }
}
