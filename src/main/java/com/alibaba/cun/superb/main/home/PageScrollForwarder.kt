/*
 * Relays scroll factor and distance from a page's ScrollThresholdTracker to the adapter's host
 * listener, passing the page position along. Nothing is sent while no listener is set.
 */
package com.alibaba.cun.superb.main.home

import com.alibaba.cun.superb.main.home.manager.PageScrollListener

/**
 * 页面滚动监听转发
 */
class PageScrollForwarder internal constructor(private val adapter: HomeTabPagerAdapter) :
    PageScrollListener {
    override fun onScrollFactorChanged(factor: Float) {
        adapter.mOnHomeTabPageListener?.onScrollFactorChanged(factor)
    }


    override fun onScrollDistanceChanged(scrollDistance: Int, position: Int) {
        adapter.mOnHomeTabPageListener?.onScrollDistanceChanged(scrollDistance, position)
    }
}
