package com.alibaba.cun.superb.main.home

import android.view.View
import com.alibaba.cun.thdinamicx.trace.DXTraceHelper
import com.taobao.cun.bundle.basic.BundlePlatform

/* renamed from: com.alibaba.cun.superb.main.home.HomeTabFragment$initEvents$2 */
class MessageClickListener(val fragment: HomeTabFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        DXTraceHelper.getInstance().traceWidgetUsed("a2n0c.20209115.message.1", null, "message/main?_miniapp_page_=true")
        // Trace and route use the same string; keep both in step if the page changes.
        BundlePlatform.router(fragment.activity, "message/main?_miniapp_page_=true")
    }
}
