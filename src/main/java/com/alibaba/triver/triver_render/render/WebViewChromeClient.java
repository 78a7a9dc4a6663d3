/*
 * Turns the bridge script's console lines into native JS API calls. A console message with the
 * bridge prefix is parsed as {func, param, clientId}, posted to the render's handler and sent
 * through the engine's native bridge. Each result is wrapped with the caller's clientId and
 * keepCallback and sent back through the render bridge, where the page's script picks the matching
 * callback.
 */
package com.alibaba.triver.triver_render.render;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Page to native: a console line of the bridge script (RenderBridgeUtils.MESSAGE_PREFIX) is a JS API
 * call of the page; it runs on the render's thread through the engine's bridge, and its answer goes
 * back to the page's callback through the render bridge.
 */
class WebViewChromeClient extends WebChromeClient {
    private final Page page;
    private final NativeBridge nativeBridge;
    private final RenderBridge renderBridge;
    private final Handler handler;

    WebViewChromeClient(Page page, NativeBridge nativeBridge, RenderBridge renderBridge, Handler handler) {
        this.page = page;
        this.nativeBridge = nativeBridge;
        this.renderBridge = renderBridge;
        this.handler = handler;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        // Ordinary console output, including a null message, keeps the default handling.
        if (message == null || !message.startsWith(RenderBridgeUtils.MESSAGE_PREFIX)) {
            return super.onConsoleMessage(consoleMessage);
        }
        final JSONObject call;
        try {
            // Only the text after the prefix is JSON.
            call = JSON.parseObject(message.substring(RenderBridgeUtils.MESSAGE_PREFIX.length()));
        } catch (Exception e) {
            RVLogger.w("WVRenderImpl", "bad bridge message: " + message);
            // A malformed bridge message is logged and reported as handled, so the page's callback
            // for it never fires.
            return true;
        }
        // A call without a function name, or with no native bridge, is dropped silently; the page
        // waits for an answer that never comes.
        if (call == null || TextUtils.isEmpty(call.getString("func")) || nativeBridge == null) {
            return true;
        }
        // The call is posted so that it runs on the handler's thread rather than on the web view's
        // console callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A missing param becomes an empty object, matching the script's param||{}; the
                // page's render is looked up when the post runs, not when the message arrived.
                NativeCallContext context = new NativeCallContext.Builder().node(page).name(call.getString("func"))
                        .params(call.getJSONObject("param") != null ? call.getJSONObject("param") : new JSONObject())
                        .render(page.getRender()).build();
                nativeBridge.sendToNative(context, new SendToNativeCallback() {
                    @Override
                    public void onCallback(JSONObject result, boolean keepCallback) {
                        // The answer has the shape _invokeJS expects: clientId selects the
                        // callback, and a false keepCallback makes the script delete it after this
                        // one call.
                        JSONObject answer = new JSONObject();
                        answer.put("clientId", call.getString("clientId"));
                        answer.put("param", result);
                        answer.put("keepCallback", keepCallback);
                        renderBridge.sendToRender(answer);
                    }
                });
            }
        });
        return true;
    }
}
