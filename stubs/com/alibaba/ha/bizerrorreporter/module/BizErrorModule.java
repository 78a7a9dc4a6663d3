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
}
