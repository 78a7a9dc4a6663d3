/*
 * Forwards string ValueListener events to a ResultCallback: results go to onResult, and errors go
 * to onStatus with code and message, dropping the error's value. A null callback turns both calls
 * into no-ops.
 */
package com.alibaba.triver.kit.impl;

import com.alibaba.triver.kit.api.common.ResultCallback;

import unnamed.ValueListener;

final class StringCallbackAdapter implements ValueListener<String, String> {
    final ResultCallback callback;

    StringCallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String value) {
        if(callback != null){
            callback.onResult(value);
        }
    }

    @Override
    public void onError(String code, String message, String value) {
        if(callback != null){
            callback.onStatus(code, message);
        }
    }
}
