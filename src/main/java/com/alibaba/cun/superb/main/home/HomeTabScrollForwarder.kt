/*
 * Relays scroll-factor and scroll-distance events to the adapter's page listener. The listener is
 * read fresh on each event, so one set or cleared later takes effect at once, and events arriving
 * while it is null are dropped.
 */
package com.alibaba.cun.superb.main.home

import com.alibaba.cun.superb.main.home.manager.PageScrollListener

/**
 * 首页滚动事件转发器。
 * <p>
 * 实现 PageScrollListener 接口，将滚动回调转发给 [HomeTabPagerAdapter] 的 mOnHomeTabPageListener。
 */
internal class HomeTabScrollForwarder(private val mAdapter: HomeTabPagerAdapter) : PageScrollListener {

    override fun onScrollFactorChanged(scrollFactor: Float) {
        if (mAdapter.mOnHomeTabPageListener != null) {
            mAdapter.mOnHomeTabPageListener?.onScrollFactorChanged(scrollFactor)
        }
    }

    override fun onScrollDistanceChanged(scrollDistance: Int, position: Int) {
        if (mAdapter.mOnHomeTabPageListener != null) {
            mAdapter.mOnHomeTabPageListener?.onScrollDistanceChanged(scrollDistance, position)
        }
    }
}
