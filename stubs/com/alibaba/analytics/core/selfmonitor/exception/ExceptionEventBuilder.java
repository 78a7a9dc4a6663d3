// Stand-in for the analytics SDK's self-monitor ExceptionEventBuilder: logs the error.
package com.alibaba.analytics.core.selfmonitor.exception;

import android.util.Log;

public class ExceptionEventBuilder {
    public enum ExceptionType {
        AP
    }

    public static void log(ExceptionType type, Throwable e) {
        Log.w("AppMonitor", type.name(), e);
    }
}
