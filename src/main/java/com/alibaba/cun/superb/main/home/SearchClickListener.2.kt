package com.alibaba.cun.superb.main.home

import android.view.View
import unnamed.BundlePlatform2
import unnamed.TraceHelper

class SearchClickListener(private val fragment: HomeTabFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        TraceHelper.getInstance().traceEventWithRoute("a2n0c.20209115.search.1", null, "search/main?_miniapp_=true")
        BundlePlatform2.openBundle(fragment.activity, "search/main?_miniapp_=true")
    }
}
