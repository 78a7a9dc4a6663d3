/*
 * Serializable value object for one page trace event, holding page name, SPM b value, trace time
 * and status as strings set once by the constructor but left publicly mutable.
 */
package com.taobao.cun.bundle.foundation.trace;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PageTraceLog implements Serializable{

    public String pageName;
    public String pageSpmb;
    public String traceTime;
    public String pageStatus;

    public PageTraceLog(String pageName,String pageSpmb,String traceTime,String pageStatus){
        this.pageName = pageName;
        this.pageSpmb = pageSpmb;
        this.traceTime = traceTime;
        this.pageStatus = pageStatus;
    }
}
