package com.alibaba.cun.superb.main.home

import com.taobao.cun.bundle.foundation.trace.TraceApi
import unnamed.BundlePlatform2

object TraceServiceProvider : Function0<TraceApi> {
    override fun invoke(): TraceApi = BundlePlatform2.getService(TraceApi::class.java)
}
