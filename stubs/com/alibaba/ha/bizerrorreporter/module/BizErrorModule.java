// Stand-in for the app-health SDK's business error report.
package com.alibaba.ha.bizerrorreporter.module;

public class BizErrorModule {
    public AggregationType aggregationType;
    public String businessType;
    public String exceptionCode;
    public String exceptionDetail;
    public Thread thread;
    public String exceptionArg1;
    public String exceptionArg2;
    public String exceptionArg3;
    public String exceptionId;
    public String exceptionVersion;
    public Throwable throwable;
    public java.util.Map<String, String> exceptionArgs;
}
