// Stand-in for the weaver log SDK's IWMLog: something that takes log entries, and the levels of an entry
// with the name each is uploaded under.
package com.taobao.weaver.log;

public interface IWMLog {

    void log(String tag, String content, WMLogLevel level);

    enum WMLogLevel {
        WMLogLevelError("error"),
        WMLogLevelWarn("warn"),
        WMLogLevelInfo("info"),
        WMLogLevelDebug("debug"),
        WMLogLevelVerbose("verbose");

        private final String description;

        WMLogLevel(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }
}
