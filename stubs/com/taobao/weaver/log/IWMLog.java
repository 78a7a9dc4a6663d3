// Stand-in for the remote-log SDK's log interface (com.taobao.weaver.log.IWMLog): its levels.
package com.taobao.weaver.log;

public interface IWMLog {
    enum WMLogLevel {
        WMLogLevelVerbose, WMLogLevelDebug, WMLogLevelInfo, WMLogLevelWarn, WMLogLevelError
    }
}
