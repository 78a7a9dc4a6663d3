package com.alibaba.cun.superb.main.home

import com.taobao.cun.bundle.foundation.trace.TraceApi
import unnamed.BundlePlatform

object TraceServiceProvider : Function0<TraceApi> {
    override fun invoke(): TraceApi = BundlePlatform.getService(TraceApi::class.java)
}
