/*
 * Logging service contract with five level methods tagged by tlog/ method descriptor keys and two
 * throwable variants that carry no key. TLogTraceLogger implements it, and TraceActivator
 * registers that implementation as the TraceLogger service.
 */
package com.taobao.cun.bundle.foundation.trace;

import unnamed.MethodDescriptor;

public interface TraceLogger {
    @MethodDescriptor(key="tlog/verbose")
    void verbose(String fileName, String text);

    @MethodDescriptor(key="tlog/debug")
    void debug(String category, String logMessage);

    @MethodDescriptor(key="tlog/info")
    void info(String fileName, String text);

    @MethodDescriptor(key="tlog/warning")
    void warning(String fileName, String text);

    @MethodDescriptor(key="tlog/error")
    void error(String fileName, String text);

    void warnWithThrowable(String category, String logMessage, Throwable e);

    void errorWithThrowable(String category, String logMessage, Throwable e);
}
