/*
 * Forwards route events to the adapter's page listener as onDXRouteClicked. The listener is read
 * on each event, so routes arriving while it is null are dropped.
 */
package com.alibaba.cun.superb.main.home

import android.content.Context

import unnamed.UriRouteHandler

/**
 * 首页的 DX 路由回调转发器。
 * <p>
 * 捕获路由事件，并在页面监听器存在时转发给 [HomeTabPagerAdapter] 的 mOnHomeTabPageListener。
 */
internal class HomeTabRouteCallback(private val mAdapter: HomeTabPagerAdapter) : UriRouteHandler.RouteListener {
    override fun onRoute(context: Context, routeUrl: String) {
        if (mAdapter.mOnHomeTabPageListener != null) {
            mAdapter.mOnHomeTabPageListener?.onDXRouteClicked(context, routeUrl)
        }
    }
}
