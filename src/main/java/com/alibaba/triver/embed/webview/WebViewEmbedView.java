/*
 * Embeds a second page, created as a full-type child of the outer app, inside a mini-program page
 * and returns its render view as the embed view. onCreate must run first, because it builds the
 * inner page and the render that getView, onReceivedRender, onReceivedMessage and getSnapshot use.
 * postMessage data goes to the inner render as onToWebViewMessage events, while sendEvent sends
 * events to the outer page's render and worker. A style with 100% width and height turns on
 * fixedSize and attaches a layout listener that keeps the inner view sized to the outer page.
 */
package com.alibaba.triver.embed.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Easy Embed View: WebView Container
 */
public class WebViewEmbedView extends BaseEmbedView  {

    private static final String TAG = "EmbedWVWebView";

    /**
     * WebViewInitPoint registers this class under TYPE_WEB_VIEW, but getType returns "webview",
     * and sendEvent uses that value to prefix event names.
     */
    public static final String TYPE_WEB_VIEW = "web-view";
    public static final String ACTION_POST_MESSAGE = "postMessage";
    public static final String EVENT_TO_WEBVIEW_MESSAGE = "onToWebViewMessage";


    private String appId;
    private Page page;
    Render render;

    /**
     * Set by applyStyle and read by LayoutSyncTask; true only after a style with both width:100%
     * and height:100%.
     */
    boolean fixedSize;

    /**
     * A single listener instance is kept so applyStyle can remove it before adding it again.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new WebViewLayoutChangeListener(this);

    public WebViewEmbedView() {
    }

    @Override
    public void onCreate(Map<String, String> paramsMap) {
        super.onCreate(paramsMap);

        RVLogger.e(TAG, "onCreate in");
        CreateParams createParams = new CreateParams();
        createParams.startParams = mOuterPage.getRender().getStartParams();
        createParams.useForEmbed = true;

        // The inner page gets a cloned copy of the outer start params plus a tag holding the outer
        // app id.
        Bundle outerStartParams = BundleUtils.clone(mOuterApp.getStartParams());
        outerStartParams.putString("MINI-PROGRAM-WEB-VIEW-TAG", mOuterApp.getAppId());

        // The inner page shares the outer page URI, is pushed as a child of the outer app, is
        // bound to the outer page context and is given this view's id in its scene params.
        page = new PageNode(mOuterApp, mOuterPage.getPageURI(), outerStartParams, BundleUtils.clone(mOuterApp.getSceneParams()), EmbedType.FULL);
        mOuterApp.pushChild(page);
        page.bindContext(mOuterPage.getPageContext());
        page.getSceneParams().putString("ariverEmbedViewId", mViewId);
        render = page.getRender();

        // InnerExitListener exits the outer page when the inner one exits, while OuterExitListener
        // only logs.
        mOuterPage.setExitListener(new OuterExitListener(this));
        page.setExitListener(new InnerExitListener(this));
    }

    @Override
    public String getType() {
        return "webview";
    }

    @Override
    public View getView(int width, int height, String initMethod, String component, Map<String, String> paramsMap) {
        RVLogger.d(TAG, "getView, width:" + width + ", height:" + height);

        // A non-empty appId stored here later makes onReceivedRender refuse to load a URL.
        if (paramsMap != null && paramsMap.containsKey("appId")) {
            appId = paramsMap.get("appId");
        }
        View view = render.getView();
        // A zero width or height keeps whatever layout params the view already has.
        if (width != 0 && height != 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        return view;
    }


    @Override
    public void onAttachedToWebView() {

    }

    @Override
    public void onDetachedToWebView() {

    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {

    }

    @Override
    public void onReceivedMessage(String action, JSONObject data, BridgeCallback callback) {
        RVLogger.e(TAG, "onReceivedMessage:" + (data != null ? data.toJSONString() : null));

        // Only postMessage is handled; other actions are logged and the bridge callback is never
        // answered.
        if (!ACTION_POST_MESSAGE.equals(action)) {
            RVLogger.d(TAG, "onReceivedMessage...need not process actionType=" + action);
            return;
        }

        if (page == null || render == null) {
            RVLogger.d(TAG, "onReceivedMessage...mEmbedPage is null");
            return;
        }

        // A null payload sends {error:2, errorMessage:"data is null"} to the inner render in place
        // of a message.
        if (data == null) {
            RVLogger.d(TAG, "onReceivedMessage...actionType=" + action);
            JSONObject errorRes = new JSONObject();
            errorRes.put("error", 2);
            errorRes.put("errorMessage", "data is null");

            EngineUtils.sendToRender(render, EVENT_TO_WEBVIEW_MESSAGE, errorRes, null);
            return;
        }

        // Only callback and res are copied, e.g. {callback:5, res:{a:1}, x:2} is sent as
        // {data:{callback:5, res:{a:1}}}.
        int callbackId = JSONUtils.getInt(data, "callback");
        JSONObject resData = JSONUtils.getJSONObject(data, "res", null);
        JSONObject paramsData = new JSONObject();
        paramsData.put("callback", callbackId);
        paramsData.put("res", resData);

        JSONObject sendData = new JSONObject();
        sendData.put("data", paramsData);

        EngineUtils.sendToRender(render, EVENT_TO_WEBVIEW_MESSAGE, sendData, null);
    }


    @Override
    public void sendEvent(String event, JSONObject data, IEmbedCallback callback) {
        // Requires onCreate to have run first; otherwise this throws instead of sending.
        if (mOuterPage == null) {
            throw new IllegalStateException("You should call super.onCreate first!!!");
        }

        JSONObject transData = new JSONObject();
        // Any other event name gets a prefix, e.g. "change" becomes "nbcomponent.webview.change".
        if (!event.equals(EVENT_TO_WEBVIEW_MESSAGE)) {
            event = "nbcomponent." + getType() + "." + event;
        }
        // The element id is added to the caller's data object in place; null data sends an empty
        // envelope.
        if (data != null) {
            data.put("element", mViewId);
            transData.put("data", data);
        }

        // This local render shadows the field, so events go to the outer page's render and worker,
        // not to the inner page.
        Render render = mOuterPage.getRender();
        EngineUtils.sendToRender(render,
                render.getEngine().getEngineRouter().getWorkerById(EngineUtils.getWorkerId(render)),
                event, transData, new EmbedCallbackForwarder(this, callback));
    }

    @Override
    public void onReceivedRender(JSONObject data, BridgeCallback callback) {
        RVLogger.e(TAG, "onReceivedRender:" + data.toJSONString());
        String url = data.getString("src");
        RVLogger.d(TAG, "onReceivedRender...url=" + url);

        // The URL is loaded only when getView received no appId; with an appId, the bridge gets
        // error 2 and nothing loads.
        if (TextUtils.isEmpty(appId)) {
            LoadParams loadParams = new LoadParams();
            loadParams.url = url;
            render.load(loadParams);
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        } else {
            callback.sendBridgeResponse(new BridgeResponse.Error(2, "EmbedID is null"));
        }
    }

    @Override
    public void onDestroy() {
        // The inner page is exited before super.onDestroy runs, and its render is destroyed last.
        if (page != null) {
            page.exit(true);
        }
        super.onDestroy();
        render.destroy();
    }

    @Override
    public void onWebViewPause() {

    }

    @Override
    public void onWebViewResume() {

    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onParamChanged(String[] attrs, String[] values) {
        try {
            super.onParamChanged(attrs, values);
            Map<String, String> params = new HashMap<>();
            // attrs and values are paired by index; if values is shorter than attrs, the resulting
            // exception is caught and logged and no style is applied.
            for (int i=0; i<attrs.length; i++) {
                params.put(attrs[i], values[i]);
            }
            applyStyle(params);
        } catch (Exception quite) {
            RVLogger.e(TAG, "onParamChanged exception:", quite);
        }
    }

    @Override
    public Bitmap getSnapshot() {
        return createBitmapFromView(render.getView());
    }


    /**
     * Draws the view's background, or white if it has none, and then the view itself into an
     * ARGB_8888 bitmap of the view's current size; a view of zero width or height makes
     * createBitmap throw.
     */
    private Bitmap createBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Lays the view out again at its current bounds before drawing.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return bmp;
    }

    private JSONObject wrapData(JSONObject data) {
        if (data != null && !data.isEmpty()) {
            JSONObject wrapData = new JSONObject();
            wrapData.put("data", data);
            return wrapData;
        }
        return null;
    }

    private void applyStyle(Map<String, String> params) {
        if (params == null) {
            return;
        }
        if (isStyleSupported()) {
            String style = params.get("style");
            if (!TextUtils.isEmpty(style)) {
                boolean widthFullPercent = false;
                boolean heightFullPercent = false;
                // Reads declarations split on ";", e.g. "width: 100%; height:100%" sets both
                // flags, and the loop stops early once both are true.
                String[] subStylePairs = style.split(";");
                if (subStylePairs != null && subStylePairs.length > 0) {
                    for (String subStylePair : subStylePairs) {
                        if (widthFullPercent && heightFullPercent) {
                            break;
                        }
                        subStylePair = subStylePair.trim();
                        if (subStylePair.startsWith("width:")) {
                            // A value that contains another colon splits into more than two parts
                            // and is ignored, which leaves the flag false.
                            String[] kv = subStylePair.split(":");
                            if (kv != null && kv.length == 2) {
                                widthFullPercent = TextUtils.equals(kv[1].trim(), "100%");
                            }
                        } else if (subStylePair.startsWith("height:")) {
                            String[] kv = subStylePair.split(":");
                            if (kv != null && kv.length == 2) {
                                heightFullPercent = TextUtils.equals(kv[1].trim(), "100%");
                            }
                        }

                    }
                }
                // fixedSize is recomputed only when a style string is present, so parameter
                // changes without a style keep the previous value.
                fixedSize = widthFullPercent && heightFullPercent;
            }

            // Removing before adding keeps exactly one registration however often applyStyle runs.
            if (fixedSize && render.getView() != null) {
                render.getView().removeOnLayoutChangeListener(layoutChangeListener);
                render.getView().addOnLayoutChangeListener(layoutChangeListener);
            }
        }
    }

    private boolean isStyleSupported() {
        return true;
    }
}
