/*
 * Receives a request's outcome: a JSON object on success, otherwise an error message.
 */
package com.alibaba.cun.thdinamicx.core;

import com.alibaba.fastjson.JSONObject;

import org.jetbrains.annotations.Nullable;

public interface ResultCallback {
    void onSuccess(@Nullable JSONObject data);
    void onError(@Nullable String data);
}
