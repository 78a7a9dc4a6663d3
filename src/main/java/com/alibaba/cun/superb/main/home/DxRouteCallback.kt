/*
 * Forwards route clicks from the DinamicX route handler to the adapter's host listener, and drops
 * them while that listener is null.
 */
package com.alibaba.cun.superb.main.home

import android.content.Context
import com.alibaba.cun.thdinamicx.dxevent.DXThRouteEventHandler

/**
 * dinamicx路由跳转回调
 */
class DxRouteCallback internal constructor(private val adapter: HomeTabPagerAdapter) :
    DXThRouteEventHandler.DXThRouteCallback {
    override fun handleThRoute(context: Context, url: String) {
        adapter.mOnHomeTabPageListener?.onDXRouteClicked(context, url)
    }
}
