/*
 * Hands a category data load result to the pager adapter. A non-null Selectable goes to
 * fetchMoreData with the view and position fixed at construction, and a null result is dropped.
 */
package com.alibaba.cun.superb.main.home

import com.alibaba.cun.thdinamicx.core.DinamicxView

import unnamed.DataLoadListener
import unnamed.Selectable

/**
 * 品类数据加载回调。
 * <p>
 * 收到非空结果时，交由 [HomeTabPagerAdapter] 继续处理该位置的 DX 视图。
 */
internal class DinamicxLoadCallback(
    private val mAdapter: HomeTabPagerAdapter,
    private val mView: DinamicxView,
    private val mPosition: Int
) : DataLoadListener {
    override fun onResult(result: Selectable?) {
        if (result != null) {
            mAdapter.fetchMoreData(mView, mPosition, result)
        }
    }

    /**
     * Both flags are constant true, so this listener adds no readiness or caching condition of its
     * own.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun isCacheable(): Boolean {
        return true
    }
}
