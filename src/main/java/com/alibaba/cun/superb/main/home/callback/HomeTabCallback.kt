package com.alibaba.cun.superb.main.home.callback

import android.content.Context

/**
 * 首页 Tab 通用回调接口。
 */
interface HomeTabCallback {

    /**
     * 滚动顶部视图可见性回调。
     */
    fun onScrollTopVisible(isVisible: Boolean)

    /**
     * 路由跳转回调。
     */
    fun onThRoute(context: Context, routeUrl: String)

}
