// Stand-in for the crash SDK's (Motu) report settings.
package com.alibaba.motu.crashreporter;

/**
 * Holds the report switches the setters turn on or off; deduplication starts on, the others off.
 */
public class ReporterConfigure {
    public boolean enableDeduplication = true;
    boolean enableDebug;
    boolean enableDumpSysLog;
    boolean enableDumpRadioLog;
    boolean enableDumpEventsLog;
    boolean enableCatchANRException;
    boolean enableANRMainThreadOnly;
    boolean enableDumpAllThread;

    public void setEnableDebug(boolean value) {
        enableDebug = value;
    }

    public void setEnableDumpSysLog(boolean value) {
        enableDumpSysLog = value;
    }

    public void setEnableDumpRadioLog(boolean value) {
        enableDumpRadioLog = value;
    }

    public void setEnableDumpEventsLog(boolean value) {
        enableDumpEventsLog = value;
    }

    public void setEnableCatchANRException(boolean value) {
        enableCatchANRException = value;
    }

    public void setEnableANRMainThreadOnly(boolean value) {
        enableANRMainThreadOnly = value;
    }

    public void setEnableDumpAllThread(boolean value) {
        enableDumpAllThread = value;
    }
}
