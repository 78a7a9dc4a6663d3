// Stand-in for the kernel's monitor proxy (com.alibaba.ariver.app.api.monitor.RVMonitor).
package com.alibaba.ariver.app.api.monitor;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

public interface RVMonitor extends Proxiable {
    void performance(String topic, Map<String, Object> commonDatas, Map<String, Object> extDatas, Map<String, Long> stages,
                     Map<String, Object> events);

    void behavior(Page page, String type, Map<String, Object> extParams, Map<String, Object> params, BridgeCallback callback);

    void error(Page page, String errorCode, String type, String subType, Map<String, Object> extParams,
               Map<String, Object> exParams);

    void flowLog(String eventId, String eventType, String step, String status, String resultDesc,
                 Map<String, Object> extParams);

    void errorLog(String errorCode, String errorMsg, String subType, String appId, String pageName,
                  Map<String, Object> extParams);
}
