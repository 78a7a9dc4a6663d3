/*
 * Turns a raw network response into a ResultCallback outcome by decoding the byte payload with the
 * platform default charset and parsing it as a JSON object. Any exception in the success path,
 * including a failed cast, a parse error or one thrown by the callback, is reported through
 * onError. Network failures pass the response's message to onError.
 */
package com.alibaba.cun.thdinamicx.core;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import unnamed.AbstractApiCallback;

public class DataRequestCallback extends AbstractApiCallback {
    public final DinamicxView view;
    public final ResultCallback callback;

    public DataRequestCallback(DinamicxView view, ResultCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int requestType, @NonNull Object data, Object... extra) {
       try {
           JSONObject object = JSONObject.parseObject(new String((byte[])data));
           // A parsed result is delivered only while DinamicxView.getEngine(view) returns
           // non-null; otherwise it is dropped without any callback.
           if (DinamicxView.getEngine(view) != null && callback != null) {
               callback.onSuccess(object);
           }
       } catch (Exception e) {
           if (callback != null) {
               callback.onError(e.getMessage());
           }
       }
    }

    @Override
    public void onFailure(int requestType, ResponseMessage msg) {
        if (callback != null) {
            callback.onError(msg.getRetMsg());
        }
    }
}
