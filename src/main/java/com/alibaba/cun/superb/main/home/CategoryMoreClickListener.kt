package com.alibaba.cun.superb.main.home

import android.view.View
import unnamed.BundlePlatform
import unnamed.TraceHelper

class CategoryMoreClickListener(private val fragment: HomeTabFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val category = fragment.mCategoryList[fragment.mCurrPosition]
        TraceHelper.getInstance().traceEventWithRoute("a2n0c.20209115.mainCategoryMore.1", null, null)
        BundlePlatform.openBundle(fragment.activity, "category/main?_miniapp_=true&title=" + category.categoryName)
    }
}
