/*
 * Handles pull-to-refresh for one pager position. It reloads that page without the loading view
 * and stops the spinner when the request ends either way. On success it also resets the stored
 * page index, so load-more starts over.
 */
package com.alibaba.cun.superb.main.home

import android.support.v4.widget.SwipeRefreshLayout
import com.alibaba.cun.superb.main.home.manager.PageIndexManager
import com.alibaba.cun.superb.main.home.repository.DataResponseCallback
import com.alibaba.cun.thdinamicx.core.DinamicxView
import com.alibaba.fastjson.JSONObject

/**
 * 下拉刷新
 */
class RefreshSwipeListener internal constructor(
    private val adapter:HomeTabPagerAdapter,
    private val position: Int,
    private val dinamicxView: DinamicxView,
    private val swipeRefreshLayout: SwipeRefreshLayout
) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Captured now, so the reset uses the category that was refreshed even if the list changes
        // before the response arrives.
        val category = adapter.mDataList[position]
        adapter.fetchRefreshData(dinamicxView, position, false, object : DataResponseCallback {
            override fun onSuccess(data: JSONObject) {
                swipeRefreshLayout.isRefreshing = false
                //重置当前页缓存
                PageIndexManager.resetPage(position, category.categoryId)
            }

            override fun onFailure(msg: String) {
                swipeRefreshLayout.isRefreshing = false
            }
        })
        // Sent as soon as the request is issued, not when it finishes.
        adapter.mOnHomeTabPageListener?.onSwipeRefresh()
    }
}
