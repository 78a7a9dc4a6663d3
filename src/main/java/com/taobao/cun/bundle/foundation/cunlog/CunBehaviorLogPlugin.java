/*
 * WindVane plugin that turns JavaScript page-appear and widget-use events into JSON trace records.
 * Each event produces one ModuleLogger.debug call, after which the caller is acknowledged.
 */
package com.taobao.cun.bundle.foundation.cunlog;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.trace.PageTraceLog;
import com.taobao.cun.bundle.foundation.trace.WidgetUsedTraceLog;
import com.taobao.cun.jsbridge.CunAbstractPlugin;

import java.util.HashMap;

import unnamed.ModuleLogger;
import unnamed.WVHandler;

public class CunBehaviorLogPlugin extends CunAbstractPlugin{

    /**
     * 页面行为日志收集
     * 参数示例：{"pageName": "", "spmB": "0_0" }
     */
    @WVHandler("CUNWVBehaviorLogHandler")
    public void pageBehaviorLog(JSONObject params, WVCallBackContext WVCallBackContext){
        // Nothing is logged without a pageName, but success() is still sent, so the web side
        // cannot tell a skipped event from a logged one. A missing spmB is stored as an empty
        // string, and the timestamp is epoch milliseconds as a string.
        String pageName=params.getString("pageName");
        String spmB=params.getString("spmB");
        if(!TextUtils.isEmpty(pageName)){
            ModuleLogger.debug("UserPageBehavior",pageName,JSON.toJSONString(new PageTraceLog(pageName,TextUtils.isEmpty(spmB)?"":spmB, System.currentTimeMillis()+"","pageAppear")));
        }
        if (WVCallBackContext != null) {
            WVCallBackContext.success();
        }
    }

    /**
     * 控件使用行为日志收集
     * 参数示例：{"pageName": "", "widgetId": "" }
     */
    @WVHandler("CUNWVBehaviorLogHandler")
    public void widgetUsedBehaviorLog(JSONObject params, WVCallBackContext WVCallBackContext){
        String widgetId=params.getString("widgetId");
        String pageName=params.getString("pageName");
        if(!TextUtils.isEmpty(pageName)){
            // The widgetId serves as the log point and may be null here. The trace carries an
            // empty extra-parameter map.
            ModuleLogger.debug("UserWidgetUsedBehavior",widgetId,JSON.toJSONString(new WidgetUsedTraceLog(pageName, widgetId, System.currentTimeMillis()+"",new HashMap<String, String>())));
        }
        if (WVCallBackContext != null) {
            WVCallBackContext.success();
        }
    }
}
