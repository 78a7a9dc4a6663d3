// Stand-in for the performance-monitor SDK's (APM) start: keeps the parameters; it measures
// nothing.
package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class OtherAppApmInitiator {
    static final Map<String, String> params = new HashMap<String, String>();

    public void init(Application application, Map<String, String> values) {
        params.putAll(values);
    }
}
