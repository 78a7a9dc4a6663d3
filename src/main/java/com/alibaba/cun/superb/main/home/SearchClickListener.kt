/*
 * Opens the search page on tap, after logging a trace event that carries the same route string as
 * the one being opened.
 */
package com.alibaba.cun.superb.main.home

import android.view.View
import unnamed.BundlePlatform
import unnamed.TraceHelper

/* renamed from: com.alibaba.cun.superb.main.home.HomeTabFragment$initEvents$1 */
class SearchClickListener(val fragment: HomeTabFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        TraceHelper.getInstance().traceEventWithRoute("a2n0c.20209115.search.1", null, "search/main?_miniapp_=true")
        BundlePlatform.openBundle(fragment.activity, "search/main?_miniapp_=true")
    }
}
