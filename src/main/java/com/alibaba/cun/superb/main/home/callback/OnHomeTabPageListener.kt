package com.alibaba.cun.superb.main.home.callback

import android.content.Context

/**
 * 首页 Tab 页面交互监听接口。
 * <p>
 * 处理首页 Tab 内部的交互事件，
 * 包括滚动、刷新和 DX 路由回调。
 */
interface OnHomeTabPageListener {

    /**
     * 滚动进度回调。
     *
     * @param scrollFactor 滚动进度
     */
    fun onScrollFactorChanged(scrollFactor: Float)

    /**
     * 滚动距离回调。
     *
     * @param scrollDistance 滚动距离
     * @param position       当前 Tab 位置
     */
    fun onScrollDistanceChanged(scrollDistance: Int, position: Int)

    /**
     * SwipeRefreshLayout 下拉刷新触发。
     */
    fun onSwipeRefresh()

    /**
     * DX 模板内触发的路由跳转。
     *
     * @param context   Android Context
     * @param routeUrl  路由 URL
     */
    fun onDXRouteClicked(context: Context, routeUrl: String)

}
