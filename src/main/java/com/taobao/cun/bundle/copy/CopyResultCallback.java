/*
 * Receives a copy outcome as JSON; CopyServiceImpl calls only onSuccess and onError.
 */
package com.taobao.cun.bundle.copy;

import com.alibaba.fastjson.JSONObject;

public interface CopyResultCallback {
	void onSuccess(JSONObject result);
	void onError(JSONObject error);
	void onCancel(JSONObject cancel);
}
