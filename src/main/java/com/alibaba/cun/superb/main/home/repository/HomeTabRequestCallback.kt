/*
 * Turns a successful category response's raw bytes into a string and stores it in the disk cache
 * under a fixed key. On failure it only logs the server message and notifies no caller.
 */
package com.alibaba.cun.superb.main.home.repository

import android.content.Context
import com.taobao.cun.bundle.foundation.network.ResponseMessage
import com.taobao.cun.util.CunLogger
import unnamed.AbstractApiCallback

/**
 * 首页分类请求回调，成功时将响应写入磁盘缓存
 */
class HomeTabRequestCallback(val context: Context) : AbstractApiCallback() {

    override fun onSuccess(code: Int, result: Any, vararg param: Any) {
        try {
            // The result must be a ByteArray. Any other type throws ClassCastException, which the
            // catch swallows, leaving the stored cache unchanged.
            val data = String(result as ByteArray)
            // Must match HOME_TAB_DATA_KEY in DataRepositoryManager2, which mock-mode category
            // loading reads.
            DataRepositoryManager2.mDiskDataRepository.saveCache(context, "DX_HOME_TAB_DATA_KEY", data)
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onFailure(code: Int, responseMessage: ResponseMessage) {
        CunLogger.error("category", responseMessage.retMsg)
    }
}
