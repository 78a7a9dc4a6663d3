// Stand-in for the AliMonitor API's AliMonitorInterface (the monitor that AliMonitorFactory loads).
package com.taobao.android;

public interface AliMonitorInterface {
    void recordAlarm(String pageName, String arg, String value);

    void recordCount(String pageName, String arg);

    void recordEvent(String pageName, String arg, String value);

    void recordEventWithTag(String pageName, String moduleName, String value, String tag);

    void recordEventWithTags(String pageName, String arg, String tagKey, String tagValue, String tagKey2);

    void recordFailure(String pageName, String arg, String value);

    void recordFailureValue(String pageName, String arg, double value);

    void recordValue(String pageName, String arg, double value);

    void recordValueWithTag(String pageName, String arg, String value, double value2);
}
