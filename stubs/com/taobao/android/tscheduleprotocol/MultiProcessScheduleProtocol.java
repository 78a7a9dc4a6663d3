// Stand-in for the schedule SDK's protocol naming the process a url opens in
// (com.taobao.android.tscheduleprotocol.MultiProcessScheduleProtocol).
package com.taobao.android.tscheduleprotocol;

import android.content.Context;

public interface MultiProcessScheduleProtocol {
    String a(Context context, String uri);
}
