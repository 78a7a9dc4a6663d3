package com.alibaba.cun.superb.main.home

import android.view.View
import unnamed.BundlePlatform2
import unnamed.TraceHelper

class MessageClickListener(private val fragment: HomeTabFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        TraceHelper.getInstance().traceEventWithRoute("a2n0c.20209115.message.1", null, "message/main?_miniapp_page_=true")
        BundlePlatform2.openBundle(fragment.activity, "message/main?_miniapp_page_=true")
    }
}
