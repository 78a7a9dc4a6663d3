// Stand-in for the mini-program kernel (com.alibaba.ariver.app.api.monitor.RVPerformanceTracker): the
// kernel's start-performance record (stages, data and events of an app's page); only what the app calls.
package com.alibaba.ariver.app.api.monitor;

import com.alibaba.ariver.app.api.App;

import java.util.List;
import java.util.Map;

public interface RVPerformanceTracker extends com.alibaba.ariver.kernel.common.Proxiable {
    void setPerformanceStageReentrantWhiteList(List<String> stages);

    void addData2Performance(App app, String pageUrl, String key, String data);

    void addDatas2Performance(App app, String pageUrl, String key, Map<String, String> data);

    void track(App app, String pageUrl, String stage);

    void track(App app, String pageUrl, String stage, long timestamp);

    void addEvent2Performance(App app, String pageUrl, String eventName, Map<String, String> eventInfo);
}
