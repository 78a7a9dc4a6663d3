package com.alibaba.cun.superb.main.home.manager

/**
 * Callers receive a 0..1 factor relative to a scroll threshold, plus the raw distance alongside a
 * position argument.
 */
interface OnScrollListener {
    /**
     * 滚动状态相对于某一过阈值的百分比变化
     * @param scrollFactor
     */
    fun onScrollFactorChanged(scrollFactor: Float)

    /**
     * 滚动距离的变化
     * @param scrollDistance
     */
    fun onScrollDistanceChanged(scrollDistance: Int, position: Int)
}
