/*
 * Serializable value object for one widget-use event; the constructor takes traceTime before
 * widgetParams, unlike the field order, and stores the given map reference rather than a copy.
 */
package com.taobao.cun.bundle.foundation.trace;

import java.io.Serializable;
import java.util.Map;

public class WidgetUsedTraceLog implements Serializable{

    public String pageName;
    public String widgetId;
    public Map<String, String> widgetParams;
    public String traceTime;

    public WidgetUsedTraceLog(String pageName, String widgetId, String traceTime,Map<String,String> widgetParams) {
        this.pageName = pageName;
        this.widgetId = widgetId;
        this.widgetParams = widgetParams;
        this.traceTime = traceTime;
    }
}
