/*
 * Receives the outcome of an atomic service call: success, failure or cancellation, each delivered
 * with a JSON response.
 */
package com.taobao.cun.bundle.faas;

import com.alibaba.fastjson.JSONObject;

public interface FaasCallback {
	/**
	 * 原子调用返回成功
	 */
    public abstract void onSuccess(JSONObject response);
    /**
     * 原子调用返回错误
     */
    public abstract void onFailure(JSONObject response);
    /**
     * 取消原子调用
     */
    public abstract void onCancel(JSONObject response);
}
