// Stand-in for the Weex engine's IWXUserTrackAdapter: the host's tracker of engine events.
package com.taobao.weex.adapter;

import android.content.Context;

import com.taobao.weex.common.WXPerformance;

import java.io.Serializable;
import java.util.Map;

public interface IWXUserTrackAdapter {

    void commit(Context context, String eventId, String type, WXPerformance performance,
                Map<String, Serializable> params);
}
