package com.alibaba.triver.kit.impl;

import com.alibaba.triver.kit.api.common.ResultCallback;

import unnamed.ValueListener;

/**
 * Unlike the boolean adapter, a null string result is passed through to onResult as is.
 */
final class StringCallbackAdapter implements ValueListener<String, String> {
    final ResultCallback callback;

    StringCallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String s) {
        if(callback != null){
            callback.onResult(s);
        }
    }

    @Override
    public void onError(String s, String s1, String s2) {
        if(callback != null){
            callback.onStatus(s, s1);
        }
    }
}
