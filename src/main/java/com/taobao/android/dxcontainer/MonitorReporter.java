/*
 * Contract for a metrics backend covering alarms, counts, events, failures and numeric values.
 * Each is keyed by a page name and an argument, and some also take tags. AliMonitorReporter is one
 * implementation.
 */
package com.taobao.android.dxcontainer;

public interface MonitorReporter {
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
