// Stand-in for the schedule SDK's protocol for prefetch request headers
// (com.taobao.android.tscheduleprotocol.TScheduleHTTPProtocol): the headers of a mini program's page prefetch.
package com.taobao.android.tscheduleprotocol;

import android.content.Context;

import java.util.Map;

public interface TScheduleHTTPProtocol {
    Map<String, String> a(Context context, String appId, String pagePath);
}
