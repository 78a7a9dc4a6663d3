/*
 * Plain holder of error fields; TriverPerformanceAndErrorTracker.sendErr copies each into a
 * BizErrorModule, so aggregationType must name an AggregationType constant.
 */
package com.alibaba.triver.monitor;

import java.util.Map;

public class ErrorReport {
    public String businessType;
    public String aggregationType;
    public String exceptionCode;
    public String exceptionId;
    public String exceptionDetail;
    public Throwable throwable;
    public Thread thread;
    public String exceptionVersion;
    public String exceptionArg1;
    public String exceptionArg2;
    public String exceptionArg3;
    public Map<String, String> exceptionArgs;
}
