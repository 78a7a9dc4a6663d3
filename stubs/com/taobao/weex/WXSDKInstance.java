// Stands in for the Weex engine's WXSDKInstance (com.taobao.weex): one rendered page. It keeps the
// global events its components send to the page's script.
package com.taobao.weex;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private final String instanceId;
    private final List<Object[]> globalEvents = new ArrayList<Object[]>();

    public WXSDKInstance(Context context, String instanceId) {
        this.context = context;
        this.instanceId = instanceId;
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /** Sends a global event to the page's script. */
    public void a(String eventName, Map<String, Object> params) {
        globalEvents.add(new Object[]{eventName, params});
    }

    public List<Object[]> getGlobalEvents() {
        return globalEvents;
    }
}
