/*
 * Monitoring proxy with three metric kinds, namely alarms with a success flag and error details,
 * stats with dimension and measure objects, and counters with an integer value, plus commit calls
 * for JS API and launch events.
 */
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSONObject;

import unnamed.AppMonitorEvent;

public interface ITriverAppMonitorProxy extends Proxiable {

    void trackAlarm(boolean result, String monitorPoint, String errorCode, String errorMsg, String appId, String versionId);

    void trackStat(String monitorPoint, String arg, JSONObject dimension, JSONObject measure);

    void trackCounter(String monitorPoint, String arg1, int value, String appId);
    
    void commitTriverJSAPI(AppMonitorEvent event, String appKey, Double timeCost, String subContainerType);
    
    void commitTriverLaunch(AppMonitorEvent event);
}
