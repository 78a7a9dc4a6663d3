package com.alibaba.cun.superb.main.home

import com.alibaba.cun.superb.main.home.repository.DataCallback
import com.alibaba.fastjson.JSONObject

/**
 * 空操作回调实现。
 * <p>
 * 用于不需要处理结果的场景。
 */
class NoOpResultCallback : DataCallback {
    /**
     * Used when only the fetch matters and neither success nor error needs handling.
     */
    override fun onSuccess(result: JSONObject) {
        // No-op: 空操作
    }

    override fun onError(msg: String) {
        // No-op: 空操作
    }

}
