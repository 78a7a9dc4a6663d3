/*
 * Turns RecyclerView scroll events into calls on a PageScrollListener. Each state change estimates
 * the scrolled distance and passes it on, and only an idle state also sends a factor measured
 * against two thresholds, each the status bar height plus 60dp. The two flags record whether each
 * threshold has been passed, so the capped 1.0 factor is not sent again on later idle events.
 * Events arriving before setScrollListener are dropped.
 */
package com.alibaba.cun.superb.main.home.manager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.taobao.cun.ui.ScreenUtil
import com.taobao.cun.ui.statusbar.StatusBarUtil

class ScrollThresholdTracker(context: Context) {

    private var scrollListener: PageScrollListener? = null
    /**
     * 首页用户滑动，顶部状态栏背景透明度变化的阈值
     */
    private val firstThreshold = StatusBarUtil.getStatusBarHeight(context) + ScreenUtil.dpToPx(context, 60f)
    private val secondThreshold = StatusBarUtil.getStatusBarHeight(context) + ScreenUtil.dpToPx(context, 60f)
    private var firstThresholdReached = false
    private var secondThresholdReached = false

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val scrollDistance = computeScrollDistance(recyclerView)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchScrollFactor(scrollDistance)
        }
        scrollListener?.onScrollDistanceChanged(scrollDistance, newState)
    }

    /**
     * 计算滑动的实际距离
     */
    private fun computeScrollDistance(recyclerView: RecyclerView): Int {
        // The layout manager must be a LinearLayoutManager, or the cast throws.
        val layoutManager = (recyclerView?.layoutManager) as LinearLayoutManager
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleItem = layoutManager.findViewByPosition(firstPosition)
        // Example: first visible position 3, item height 200 and top -50 give 3*200+50 = 650. If
        // no item view is found, height and top count as 0.
        return firstPosition * (firstVisibleItem?.height ?: 0) - (firstVisibleItem?.top
                ?: 0)
    }

    /**
     * 计算滚动百分比变化
     * @param scrollDistance
     */
    private fun dispatchScrollFactor(scrollDistance: Int) {
        // Example: with a 300px threshold, 150px sends 0.5 and 600px sends 1.0, but only once
        // until a flag is cleared.
        val factor1 = scrollDistance / firstThreshold.toFloat()
        if (factor1 > 1.0f) {
            if (!firstThresholdReached) {
                firstThresholdReached = true
                scrollListener?.onScrollFactorChanged(1.0f)
            }
        } else if (factor1 == 1.0f) {
            firstThresholdReached = true
            scrollListener?.onScrollFactorChanged(1.0f)
        } else {
            // The second flag is cleared only at exactly zero distance.
            if (factor1 == 0.0f && secondThresholdReached) {
                secondThresholdReached = false
            }
            scrollListener?.onScrollFactorChanged(factor1)
        }

        // Past the first threshold the listener may be called twice per idle event. For example,
        // 450px against 300px thresholds gives factor2 0.5, yet 1.0 is sent.
        if(scrollDistance >= firstThreshold) {
            val factor2 = (scrollDistance - firstThreshold) / secondThreshold.toFloat()
            if (factor2 > 1.0f) {
                if (!secondThresholdReached) {
                    secondThresholdReached = true
                    scrollListener?.onScrollFactorChanged(1.0f)
                }
            } else if (factor2 == 1.0f) {
                secondThresholdReached = true
                scrollListener?.onScrollFactorChanged(1.0f)
            } else {
                if (factor2 == 0.0f && firstThresholdReached) {
                    // This lets the first stage send 1.0 again on a later idle event.
                    firstThresholdReached = false
                }
                scrollListener?.onScrollFactorChanged(1.0f)
            }
        }
    }

    fun setScrollListener(scrollListener: PageScrollListener) {
        this.scrollListener = scrollListener
    }
}
