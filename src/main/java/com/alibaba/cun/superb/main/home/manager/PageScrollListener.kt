package com.alibaba.cun.superb.main.home.manager

/**
 * The factor and distance semantics are the same as OnScrollListener, but the two types are not
 * interchangeable.
 */
interface PageScrollListener {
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
