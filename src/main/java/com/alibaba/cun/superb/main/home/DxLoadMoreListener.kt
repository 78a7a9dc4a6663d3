/*
 * Connects the DinamicxView preload trigger to the adapter. Each load-more call with a non-null
 * state fetches more data for this view's position, and a null state is ignored.
 */
package com.alibaba.cun.superb.main.home

import com.alibaba.cun.thdinamicx.core.DinamicxView
import unnamed.LoadMoreListener
import unnamed.Selectable

/**
 * DinamicxView预加载监听
 */
class DxLoadMoreListener internal constructor(
    private val adapter: HomeTabPagerAdapter,
    private val dinamicxView: DinamicxView,
    private val position: Int
) :
    LoadMoreListener {
    override fun onLoadMore(state: Selectable?) {
        state?.let { adapter.fetchMoreData(dinamicxView, position, it) }
    }

    override fun isEnableLoadMore(): Boolean {
        return true
    }

    /**
     * Both load-more and the bottom view are enabled unconditionally, so this listener itself
     * never stops requests.
     */
    override fun isShowBottomView(): Boolean {
        return true
    }
}
