/*
 * Receives a share's outcome as JSON: success, failure or cancel.
 */
package com.taobao.cun.bundle.share;

import com.alibaba.fastjson.JSONObject;

public interface ShareCallback {
    void onSuccess(JSONObject jsonObject);
    void onFailure(JSONObject jsonObject);
    void onCancel(JSONObject jsonObject);
}
