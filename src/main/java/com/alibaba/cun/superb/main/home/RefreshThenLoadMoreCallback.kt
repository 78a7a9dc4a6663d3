/*
 * Refresh callback for position 0. It parses the response, reports it to the caller, binds it to
 * the view, and after a successful bind requests the first load-more page.
 */
package com.alibaba.cun.superb.main.home

import com.alibaba.cun.superb.main.home.repository.DataResponseCallback
import com.alibaba.cun.thdinamicx.core.DinamicxView
import com.alibaba.fastjson.JSONObject
import com.taobao.android.dxcontainer.ContainerModelFactory

/**
 * 刷新回调
 */
class RefreshThenLoadMoreCallback internal constructor(
    private val adapter: HomeTabPagerAdapter,
    private val dxView: DinamicxView,
    private val position: Int, private val callback: DataResponseCallback?
) : DataResponseCallback {
    /**
     * The chained load-more passes no state, so no footer changes while it runs. A failed bind
     * skips it entirely.
     */
    override fun onSuccess(result: JSONObject) {
        val dataJsonObject = ContainerModelFactory.parseContainer(result)
        //回调 (first: the caller resets the page index that the load-more below reads)
        callback?.onSuccess(result)
        //数据绑定
        if (dxView.dispatchEvent(dataJsonObject)) {
            //初始化加载数据
            adapter.fetchMoreData(dxView, position)
        }
    }

    /**
     * Failures only reach the caller, and no load-more follows.
     */
    override fun onFailure(msg: String) {
        callback?.onFailure(msg)
    }
}
