/*
 * Keeps HomeTabFragment in step with the tab bar on selection: it updates the position, the
 * scroll-top state, the tab styling and the ViewPager page, then traces the category. Unselect and
 * reselect do nothing.
 */
package com.alibaba.cun.superb.main.home

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import com.alibaba.cun.superb.R
import unnamed.TraceHelper

/* renamed from: com.alibaba.cun.superb.main.home.HomeTabFragment$initEvents$3 */
class TabSelectedListener(val fragment: HomeTabFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The position must be stored first, because every call that follows reads mCurrPosition.
        fragment.mCurrPosition = tab.position
        fragment.handleScrollTopVisible(fragment.mCurrPosition)
        fragment.updateTabSelected()
        fragment.mViewRoot.findViewById<ViewPager>(R.id.home_view_pager)!!.setCurrentItem(fragment.mCurrPosition, true)
        // The bounds check means a position with no matching category, such as 3 when the list
        // holds only 3 categories, skips tracing instead of throwing.
        if (fragment.mCurrPosition >= 0) {
            if (fragment.mCurrPosition < fragment.mCategoryList.size) {
                val tabInfoId = fragment.mCategoryList[fragment.mCurrPosition].categoryId
                TraceHelper.getInstance().traceEventWithRoute("a2n0c.20209115.mainCategory." + tabInfoId, null, null)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
