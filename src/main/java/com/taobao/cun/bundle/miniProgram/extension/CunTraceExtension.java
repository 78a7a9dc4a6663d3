/*
 * Exposes tracing actions to mini programs. Each bridge method checks its required parameters and
 * returns an INVALID_PARAM response when one is null. Otherwise it forwards the values to one
 * shared TraceService, logs them at debug level and returns SUCCESS. Page appear and disappear,
 * global properties, counters, success and failure points, and widget use each map to a single
 * TraceService call. The methods keep no state of their own beyond the service reference.
 */
package com.taobao.cun.bundle.miniProgram.extension;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.trace.TraceService;
import com.taobao.cun.util.CunLogger;

import java.util.HashMap;
import java.util.Map;

import unnamed.BundlePlatform;

public class CunTraceExtension implements BridgeExtension {

    /**
     * Looked up from BundlePlatform once per instance, when the extension is constructed, and used
     * by every action; the field is public and not final, so other code can replace it after
     * construction.
     */
    public TraceService tracePublicService = BundlePlatform.getService(TraceService.class);

    @ActionFilter
    @AutoCallback
    public JSONObject thPageAppear(@BindingNode(Page.class) Page page,
                                   @BindingParam(name = "pageName") String pageName,
                                   @BindingParam(name = "spmCnt") String spmCnt,
                                   @BindingParam(name = "spmPre") String spmPre,
                                   @BindingParam(name = "extParams") Map<String, String> params) {
        // Only pageName is required; a missing spmCnt or spmPre is passed on as "" (the trace
        // service takes no null).
        if (pageName == null) {
            // When pageName is missing, nothing is traced or logged, and the caller only gets
            // INVALID_PARAM.
            return BridgeResponse.INVALID_PARAM.get();
        }

        tracePublicService.pageAppear2(pageName, spmCnt == null ? "" : spmCnt, spmPre == null ? "" : spmPre);
        // A null extParams is logged as an empty map, that is "{}", rather than "null"; the params
        // are only logged here and are never handed to the trace service.
        CunLogger.debug("CunTraceExtension", "thPageAppear,pageName = " + pageName + ",spmCnt = " + spmCnt + ",spmPre = " + spmPre + ",params = " + String.valueOf(params == null ? new HashMap<String, String>() : params));
        return BridgeResponse.SUCCESS.get();
    }

    @ActionFilter
    @AutoCallback
    public JSONObject thPageDisAppear(@BindingNode(Page.class) Page page,
                                      @BindingParam(name = "pageName") String pageName) {
        if (pageName == null) {
            return BridgeResponse.INVALID_PARAM.get();
        }

        tracePublicService.pageDisappear(pageName);
        CunLogger.debug("CunTraceExtension", "thPageDisAppear,pageName = " + pageName);
        return BridgeResponse.SUCCESS.get();
    }

    @ActionFilter
    @AutoCallback
    public JSONObject thSetGlobalProperty(@BindingNode(Page.class) Page page,
                                          @BindingParam(name = "key") String key,
                                          @BindingParam(name = "value") String value) {
        // Only key is required; value goes to setGlobalProperty2 as given, null included, unlike
        // the optional strings in the other actions, which become "".
        if (key == null) {
            return BridgeResponse.INVALID_PARAM.get();
        }

        tracePublicService.setGlobalProperty2(key, value);
        CunLogger.debug("CunTraceExtension", "thSetGlobalProperty,key = " + key + "   value = " + value);
        return BridgeResponse.SUCCESS.get();
    }

    @ActionFilter
    @AutoCallback
    public JSONObject thTraceCount(@BindingNode(Page.class) Page page,
                                   @BindingParam(name = "moduleName") String moduleName,
                                   @BindingParam(name = "pointName") String pointName,
                                   @BindingParam(name = "count") double count) {
        // Both names identify the counter point, so a missing one rejects the call; count is a
        // primitive double and needs no null check.
        if (moduleName == null || pointName == null) {
            return BridgeResponse.INVALID_PARAM.get();
        }

        tracePublicService.commitCounter(moduleName, pointName, count);
        CunLogger.debug("CunTraceExtension","thTraceCount, moduleName = " +moduleName + "   pointName = " + pointName + "  count = "+ count);
        return BridgeResponse.SUCCESS.get();
    }

    @ActionFilter
    @AutoCallback
    public JSONObject thTraceFail(@BindingNode(Page.class) Page page,
                                  @BindingParam(name = "moduleName") String moduleName,
                                  @BindingParam(name = "pointName") String pointName,
                                  @BindingParam(name = "arg") String arg,
                                  @BindingParam(name = "errorCode") String errorCode,
                                  @BindingParam(name = "errorMsg") String errorMsg ) {
        // arg, errorCode and errorMsg are optional; a missing one is passed on as "".
        if (moduleName == null || pointName == null) {
            return BridgeResponse.INVALID_PARAM.get();
        }

        tracePublicService.commitFail(moduleName, pointName, arg == null ? "" : arg,
                errorCode == null ? "" : errorCode, errorMsg == null ? "" : errorMsg);
        // Logs the raw inputs, so a missing arg shows as "null" in this message even though "" was
        // sent to commitFail.
        CunLogger.debug("CunTraceExtension","thTraceFail, moduleName = " +moduleName + "   pointName = " + pointName + "  arg = "+ arg+ "  errorCode = "+ errorCode + "  errorMsg = " + errorMsg);
        return BridgeResponse.SUCCESS.get();
    }

    @ActionFilter
    @AutoCallback
    public JSONObject thTraceSuccess(@BindingNode(Page.class) Page page,
                                     @BindingParam(name = "moduleName") String moduleName,
                                     @BindingParam(name = "pointName") String pointName,
                                     @BindingParam(name = "arg") String arg ) {
        // arg is optional; a missing one is passed on as "".
        if (moduleName == null || pointName == null) {
            return BridgeResponse.INVALID_PARAM.get();
        }

        tracePublicService.commitSuccess(moduleName, pointName, arg == null ? "" : arg);
        // As in thTraceFail, the log shows the raw arg, so a missing arg appears as "null" while
        // "" was committed.
        CunLogger.debug("CunTraceExtension","thTraceSuccess, moduleName = " +moduleName + "   pointName = " + pointName + "  arg = "+ arg);
        return BridgeResponse.SUCCESS.get();
    }

    @ActionFilter
    @AutoCallback
    public JSONObject thWidgetUsed(@BindingNode(Page.class) Page page,
                                   @BindingParam(name = "pageName") String pageName,
                                   @BindingParam(name = "widgetId") String widgetId,
                                   @BindingParam(name = "args") Map<String, String> args) {
        // args is not checked and is passed to sendControlEvent exactly as received, possibly
        // null.
        if (pageName == null || widgetId == null) {
            return BridgeResponse.INVALID_PARAM.get();
        }

        tracePublicService.sendControlEvent(pageName, widgetId, args);
        CunLogger.debug("CunTraceExtension","thWidgetUsed, pageName = " +pageName + "   widgetId = " + widgetId + "  args = "+ args);
        return BridgeResponse.SUCCESS.get();
    }


    /**
     * No setup or teardown is done here; the only resource is the service reference taken in the
     * field initializer.
     */
    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
