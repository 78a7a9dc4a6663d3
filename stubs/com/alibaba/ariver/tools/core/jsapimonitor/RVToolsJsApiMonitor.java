// Stand-in for the remote-debug tool's offline JS API monitor
// (com.alibaba.ariver.tools.core.jsapimonitor.RVToolsJsApiMonitor): keeps each page's call measurements.
package com.alibaba.ariver.tools.core.jsapimonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RVToolsJsApiMonitor {
    private static final RVToolsJsApiMonitor INSTANCE = new RVToolsJsApiMonitor();
    private final Map<String, List<JsApiPerformanceModel>> models = new ConcurrentHashMap<>();

    public static RVToolsJsApiMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void monitorJsApiPerformance(String page, JsApiPerformanceModel model) {
        String key = page == null ? "" : page;
        List<JsApiPerformanceModel> list = models.get(key);
        if (list == null) {
            list = new ArrayList<>();
            models.put(key, list);
        }
        list.add(model);
    }
}
