/*
 * Opens the message page on tap, after first recording a trace event that carries the same route
 * string as the page being opened.
 */
package com.alibaba.cun.superb.main.home

import android.view.View
import unnamed.BundlePlatform
import unnamed.TraceHelper

/* renamed from: com.alibaba.cun.superb.main.home.HomeTabFragment$initEvents$2 */
class MessageClickListener(val fragment: HomeTabFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        TraceHelper.getInstance().traceEventWithRoute("a2n0c.20209115.message.1", null, "message/main?_miniapp_page_=true")
        BundlePlatform.openBundle(fragment.activity, "message/main?_miniapp_page_=true")
    }
}
