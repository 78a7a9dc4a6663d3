/*
 * Receives the JSON result of a clipboard operation when it succeeds or fails.
 */
package com.taobao.cun.bundle.clipboard;

import com.alibaba.fastjson.JSONObject;

public interface ClipBoardCallback {
    void onSuccess(JSONObject result);

    void onFailure(JSONObject result);

    void onComplete(JSONObject result);
}
