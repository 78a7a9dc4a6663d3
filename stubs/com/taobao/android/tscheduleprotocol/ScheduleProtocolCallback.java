// Stand-in for the schedule SDK's prefetch callback (com.taobao.android.tscheduleprotocol.ScheduleProtocolCallback):
// told whether a prefetched request was hit by the page, with its details.
package com.taobao.android.tscheduleprotocol;

import java.util.HashMap;

public interface ScheduleProtocolCallback {
    enum ScheduleProtocolCallbackType {
        TYPE_HIT, TYPE_MISS
    }

    void a(ScheduleProtocolCallbackType type, HashMap<String, String> details);
}
