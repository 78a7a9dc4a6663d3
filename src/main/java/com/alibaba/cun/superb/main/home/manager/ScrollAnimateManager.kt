/*
 * Turns a RecyclerView's scroll offset into a pixel distance and, for position 0, into progress
 * factors for two back-to-back ranges, each one status-bar height plus 60dp long. calculateScroll
 * estimates the distance, then calculateScrollFactor compares it with both ranges. Results go to
 * the listener from setOnScrollListener, and every callback is skipped while none is set.
 */
package com.alibaba.cun.superb.main.home.manager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.taobao.cun.ui.ScreenUtil
import com.taobao.cun.ui.statusbar.StatusBarUtil

class ScrollAnimateManager(context: Context) {
    private val scrollPrevMaxDis = (StatusBarUtil.getStatusBarHeight(context) + ScreenUtil.dpToPx(
        context,
        60f
    ))
    /**
     * The second range starts where the first one ends.
     */
    private val scrollNextMaxDis = (StatusBarUtil.getStatusBarHeight(context) + ScreenUtil.dpToPx(
        context,
        60f
    ))
    /**
     * Set once the first range is reached, so a factor above 1 is reported only once. It is
     * cleared when the second-phase factor is exactly 0.
     */
    private var mIsScrollPrev = false
    /**
     * Same for the second range; it is cleared when the first-phase factor is exactly 0, that is,
     * when dist is 0.
     */
    private var mIsScrollNext = false
    private lateinit var mOnScrollListener: OnScrollListener

    fun calculateScroll(recyclerView: RecyclerView, position: Int) {

        var dist = getScrollDistance(recyclerView)

        // Factors are computed only for position 0, but the distance callback fires for every
        // position.
        if (position == 0) {
            calculateScrollFactor(dist)
        }

        // Reading an unset lateinit property throws, hence the guard.
        if (this::mOnScrollListener.isInitialized) {
            mOnScrollListener.onScrollDistanceChanged(dist, position)
        }
    }

    private fun getScrollDistance(recyclerView: RecyclerView): Int {
        // The cast throws if the list uses a different layout manager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val position: Int = layoutManager.findFirstVisibleItemPosition()
        val firstVisiableChildView: View? = layoutManager.findViewByPosition(position);

        // Assumes every row is as tall as the first visible one: position 2, height 300 and top
        // -50 give 650. A missing view makes both terms 0.
        return position * (firstVisiableChildView?.height ?: 0) - (firstVisiableChildView?.top
            ?: 0)
    }

    // First phase scales over scrollPrevMaxDis, second phase over the following scrollNextMaxDis.
    private fun calculateScrollFactor(dist: Int) {
        // With a range of 200, dist 100 reports 0.5. dist 250 gives 1.25, which is reported as 1
        // only while mIsScrollPrev is unset.
        var scrollFactor = dist / scrollPrevMaxDis.toFloat();
        if (scrollFactor > 1f) {
            if (mIsScrollPrev.not()) {
                mIsScrollPrev = true
                if (this::mOnScrollListener.isInitialized) {
                    mOnScrollListener.onScrollFactorChanged(1f)
                }
            }
        } else if (scrollFactor == 1f) {
            mIsScrollPrev = true
            if (this::mOnScrollListener.isInitialized) {
                mOnScrollListener.onScrollFactorChanged(1f)
            }
        } else {
            if (scrollFactor == 0f && mIsScrollNext) {
                mIsScrollNext = false
            }
            if (this::mOnScrollListener.isInitialized) {
                mOnScrollListener.onScrollFactorChanged(scrollFactor)
            }
        }
        if (dist >= scrollPrevMaxDis) {
            // With both ranges 200, dist 250 gives (250-200)/200 = 0.25.
            scrollFactor = (dist.toFloat() - scrollPrevMaxDis) / scrollNextMaxDis
            if (scrollFactor > 1f) {
                if (mIsScrollNext.not()) {
                    mIsScrollNext = true
                    if (this::mOnScrollListener.isInitialized) {
                        mOnScrollListener.onScrollFactorChanged(1f)
                    }
                }
            } else if (scrollFactor == 1f) {
                mIsScrollNext = true
                if (this::mOnScrollListener.isInitialized) {
                    mOnScrollListener.onScrollFactorChanged(1f)
                }
            } else {
                if (scrollFactor == 0f && mIsScrollPrev) {
                    mIsScrollPrev = false
                }
                if (this::mOnScrollListener.isInitialized) {
                    mOnScrollListener.onScrollFactorChanged(1f)
                }
            }
        }
    }

    fun setOnScrollListener(listener: OnScrollListener) {
        this.mOnScrollListener = listener
    }
}
