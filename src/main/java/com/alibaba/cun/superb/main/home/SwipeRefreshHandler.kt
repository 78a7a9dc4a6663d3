/*
 * Handles the pull gesture for one tab. It looks up that tab's Category, asks the adapter for a
 * refresh whose RefreshResultCallback later stops the spinner, then notifies the page listener.
 */
package com.alibaba.cun.superb.main.home

import android.support.v4.widget.SwipeRefreshLayout

import com.alibaba.cun.superb.main.home.repository.model.Category
import com.alibaba.cun.thdinamicx.core.DinamicxView

/**
 * SwipeRefreshLayout 下拉刷新监听器。
 * <p>
 * 绑定到品类 DX 视图的 SwipeRefreshLayout，监听用户下拉手势。
 * 触发后重新拉取该品类的数据，并通知页面监听器。
 */
internal class SwipeRefreshHandler(
    private val mAdapter: HomeTabPagerAdapter,
    val mPosition: Int,
    private val mView: DinamicxView,
    val mRefreshLayout: SwipeRefreshLayout
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // The cast assumes the entry at this position is a Category, and any other type throws
        // ClassCastException.
        val category = mAdapter.getDataList()[mPosition] as Category
        mAdapter.fetchRefreshData(mView, mPosition, false, RefreshResultCallback(this, category))
        mAdapter.mOnHomeTabPageListener?.onSwipeRefresh()
    }
}
