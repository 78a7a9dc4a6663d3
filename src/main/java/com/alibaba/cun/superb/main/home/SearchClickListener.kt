package com.alibaba.cun.superb.main.home

import android.view.View
import com.alibaba.cun.thdinamicx.trace.DXTraceHelper
import com.taobao.cun.bundle.basic.BundlePlatform

/* renamed from: com.alibaba.cun.superb.main.home.HomeTabFragment$initEvents$1 */
class SearchClickListener(val fragment: HomeTabFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The trace is recorded before routing, with the same route string that is opened next.
        DXTraceHelper.getInstance().traceWidgetUsed("a2n0c.20209115.search.1", null, "search/main?_miniapp_=true")
        BundlePlatform.router(fragment.activity, "search/main?_miniapp_=true")
    }
}
