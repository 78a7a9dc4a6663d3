/*
 * Posted to the pager container by initDXView, it runs the page's first refresh with loading shown
 * and its result discarded.
 */
package com.alibaba.cun.superb.main.home

import com.alibaba.cun.thdinamicx.core.DinamicxView

/**
 * 首页数据初始化Runnable
 */
class InitialRefreshTask internal constructor(
    private val adapter: HomeTabPagerAdapter,
    private val dinamicxView: DinamicxView,
    private val position: Int
) : Runnable {
    override fun run() {
        adapter.fetchRefreshData(dinamicxView, position, true, EmptyDataCallback())
    }
}
