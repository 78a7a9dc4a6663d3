package com.alibaba.cun.superb.main.home

import com.alibaba.cun.superb.main.home.repository.DataResponseCallback
import com.alibaba.cun.thdinamicx.core.DinamicxView
import com.alibaba.fastjson.JSONObject
import com.taobao.android.dxcontainer.ContainerModelFactory

/**
 * 刷新回调
 */
class RefreshForwardCallback internal constructor(
    private val dxView: DinamicxView,
    private val callback: DataResponseCallback?
) : DataResponseCallback {
    /**
     * The bind result is ignored here; the caller gets success even if dispatchEvent failed.
     */
    override fun onSuccess(result: JSONObject) {
        val dataJsonObject = ContainerModelFactory.parseContainer(result)
        //数据绑定
        dxView.dispatchEvent(dataJsonObject)
        //回调
        callback?.onSuccess(result)
    }

    override fun onFailure(msg: String) {
        callback?.onFailure(msg)
    }
}
