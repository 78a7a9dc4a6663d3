/*
 * Wraps a refresh fetch for one view and position as a Runnable, passing true and a
 * NoOpResultCallback so both outcomes are discarded.
 */
package com.alibaba.cun.superb.main.home

import com.alibaba.cun.thdinamicx.core.DinamicxView

/**
 * DX 渲染任务。
 * <p>
 * 将品类数据请求封装为 Runnable，结果由空操作回调忽略。
 */
class DinamicxRenderTask(private val mAdapter: HomeTabPagerAdapter, private val mView: DinamicxView, private val mPosition: Int) : Runnable {

    override fun run() {
        mAdapter.fetchRefreshData(mView, mPosition, true, NoOpResultCallback())
    }

}
