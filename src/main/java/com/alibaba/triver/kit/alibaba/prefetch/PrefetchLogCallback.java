/*
 * Reports each schedule callback to the monitor flow log as a PREFETCH_HIT or PREFETCH_MISS event,
 * tagged "DataPrefetch" and carrying the page ID given at construction.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.taobao.android.tscheduleprotocol.ScheduleProtocolCallback;

import java.util.HashMap;

class PrefetchLogCallback implements ScheduleProtocolCallback {

    final DataPreloadExtension extension;
    final String pageId;

    PrefetchLogCallback(DataPreloadExtension ext, String pid) {
        this.extension = ext;
        pageId = pid;
    }

    public void a(ScheduleProtocolCallbackType scheduleProtocolCallbackType, HashMap<String, String> hashMap) {
        String tag = "DataPrefetch";
        // Any type other than TYPE_HIT, including null, is logged as PREFETCH_MISS.
        String evt = scheduleProtocolCallbackType == ScheduleProtocolCallbackType.TYPE_HIT ? "PREFETCH_HIT" : "PREFETCH_MISS";
        String msg = "";

        if (hashMap != null) {
            // With a map, the message is the type, a colon, and the map as JSON.
            msg = scheduleProtocolCallbackType + ":" + com.alibaba.fastjson.JSON.toJSONString(hashMap);
        } else {
            // msg is still empty here, so this is just the type's string form, or "null" for a
            // null type.
            msg = scheduleProtocolCallbackType + msg;
        }
        RVProxy.get(RVMonitor.class).flowLog(evt, msg, tag, pageId, null, null);
    }
}
