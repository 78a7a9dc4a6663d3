/*
 * Discards both success and failure, so the initial page refresh that passes it reports to nobody.
 */
package com.alibaba.cun.superb.main.home

import com.alibaba.cun.superb.main.home.repository.DataResponseCallback
import com.alibaba.fastjson.JSONObject

/**
 * 空数据回调
 */
class EmptyDataCallback : DataResponseCallback {
    override fun onSuccess(data: JSONObject) {
        //ignore
    }

    override fun onFailure(msg: String) {
        //ignore
    }
}
