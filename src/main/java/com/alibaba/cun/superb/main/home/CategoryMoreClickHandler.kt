/*
 * Handles a tap on the category "more" control by recording a trace event and then routing to the
 * category page, titled with the name of the currently selected category.
 */
package com.alibaba.cun.superb.main.home

import android.view.View
import com.alibaba.cun.thdinamicx.trace.DXTraceHelper
import com.taobao.cun.bundle.basic.BundlePlatform

/* renamed from: com.alibaba.cun.superb.main.home.HomeTabFragment$initEvents$4 */
class CategoryMoreClickHandler(val fragment: HomeTabFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // mCurrPosition must be a valid index into mCategoryList, or this lookup throws.
        val category = fragment.mCategoryList[fragment.mCurrPosition]
        DXTraceHelper.getInstance().traceWidgetUsed("a2n0c.20209115.mainCategoryMore.1", null, null)
        BundlePlatform.router(fragment.activity, "category/main?_miniapp_=true&title=" + category.categoryName)
    }
}
