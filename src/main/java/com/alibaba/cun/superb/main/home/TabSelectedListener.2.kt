package com.alibaba.cun.superb.main.home

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import com.alibaba.cun.superb.HomeResources
import unnamed.TraceHelper

class TabSelectedListener(private val fragment: HomeTabFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.mCurrPosition = tab.position
        fragment.handleScrollTopVisible(fragment.mCurrPosition)
        fragment.updateTabSelected()
        fragment.mViewRoot.findViewById<ViewPager>(HomeResources.Ids.home_view_pager).setCurrentItem(fragment.mCurrPosition, true)
        if (fragment.mCurrPosition in 0 until fragment.mCategoryList.size) {
            val categoryId = fragment.mCategoryList[fragment.mCurrPosition].categoryId
            TraceHelper.getInstance().traceEventWithRoute("a2n0c.20209115.mainCategory." + categoryId, null, null)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}
}
