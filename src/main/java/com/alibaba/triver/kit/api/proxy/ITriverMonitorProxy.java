/*
 * Declares three kinds of reporting. Per-app performance data goes in as single pairs, maps, named
 * stages (with or without an explicit timestamp) and events. Errors carry device and extra maps.
 * Page tracking is keyed by an arbitrary page object, alongside control hits and custom events.
 * The customAdvance overloads differ only by the extra logKey map.
 */
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

/**
 * Performance, error and page tracking of mini programs (implemented by
 * com.alibaba.triver.inside.impl.TriverMonitorProxyImpl).
 */
public interface ITriverMonitorProxy extends Proxiable {
    void addData2Performance(App app, String key, String data);

    void addDatas2Performance(App app, String key, Map<String, String> data);

    void addStagePerformance(App app, String stage);

    void addStagePerformance(App app, String stage, long timestamp);

    void addEvent2Performance(App app, String eventName, Map<String, String> eventInfo);

    void error(String from, String errCode, String errMsg, Map<String, Object> deviceInfo, Map<String, Object> extInfo);

    boolean pageAppear(Object pageObj);

    boolean pageDisappear(Object pageObj);

    boolean skipPage(Object pageObj);

    boolean updatePageName(Object pageObj, String pageName);

    boolean updatePageUrl(Object pageObj, String pageUrl);

    boolean updatePageProperties(Object pageObj, Map<String, String> pageProperties);

    boolean updateNextPageProperties(Object pageObj, Map<String, String> properties);

    boolean updatePageUtparam(Object pageObj, String pageUtparam);

    boolean updateNextPageUtparam(Object pageObj, String utparam);

    boolean controlHit(String controlName, Map<String, String> arg);

    boolean customAdvance(String eventId, String eventName, String arg1, String arg2, String arg3, Map<String, String> properties);

    boolean customAdvance(String eventId, String eventName, String arg1, String arg2, String arg3, Map<String, String> arg,
                          Map<String, Object> logKey);
}
