/*
 * Callback that gets a JSON object on success or a message on failure.
 */
package com.alibaba.cun.superb.main.home.repository

import com.alibaba.fastjson.JSONObject

interface DataResponseCallback {

    /**
     * 数据响应成功
     */
    fun onSuccess(result: JSONObject)

    fun onFailure(msg: String)
}
