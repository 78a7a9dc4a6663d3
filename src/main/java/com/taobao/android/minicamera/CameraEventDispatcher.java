/*
 * Turns camera callbacks into web page events. Scan success, error and stop each become a JSON
 * object holding the view's bridge id, an event type and the data, and that object is fired as
 * "embedviewevent" on the host web view. State and progress changes are ignored.
 */
package com.taobao.android.minicamera;

import com.alibaba.fastjson.JSONObject;

import unnamed.LogUtil;

class CameraEventDispatcher implements CameraCallback {
    final MiniAppEmbedCameraView embedView;
    CameraEventDispatcher(MiniAppEmbedCameraView embedView) {
        this.embedView = embedView;
    }

    @Override
    public void onStateChanged(int viewWidth) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }
    @Override
    public void onScanSuccess(Object result) {
        LogUtil.log("MiniAppEmbedCameraView","scanSuccess");
        JSONObject event = new JSONObject();
        event.put("bridgeId", embedView.bridgeId);
        event.put("eventType","scancode");
        // Unlike error and stop below, which put their result in unchanged, the scan result is
        // always sent as a string, so a null result becomes the text "null".
        event.put("data", String.valueOf(result));
        embedView.webView.fireEvent("embedviewevent",event.toJSONString());
    }
    @Override
    public void onError(Object result) {
        LogUtil.log("MiniAppEmbedCameraView","onError");
        JSONObject event = new JSONObject();
        event.put("bridgeId",embedView.bridgeId);
        event.put("eventType","error");
        event.put("data",result);
        embedView.webView.fireEvent("embedviewevent",event.toJSONString());

    }

    @Override
    public void onStop(Object result) {
        LogUtil.log("MiniAppEmbedCameraView","onStop");
        JSONObject event = new JSONObject();
        event.put("bridgeId", embedView.bridgeId);
        event.put("eventType","stop");
        event.put("data", result);
        embedView.webView.fireEvent("embedviewevent",event.toJSONString());
    }
}
