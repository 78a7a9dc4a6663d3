// Stand-in for the AliMonitor SDK's implementation, found by AliMonitorFactory by name: keeps what
// it is sent, one line a record ("kind page arg values..."); nothing leaves the machine.
package com.taobao.android;

import java.util.ArrayList;
import java.util.List;

public class AliMonitorImp implements AliMonitorInterface {
    private static final AliMonitorImp INSTANCE = new AliMonitorImp();
    private final List<String> records = new ArrayList<String>();

    public static AliMonitorImp getInstance() {
        return INSTANCE;
    }

    /** What was recorded so far. */
    public synchronized List<String> getRecords() {
        return new ArrayList<String>(records);
    }

    private synchronized void keep(String... parts) {
        records.add(android.text.TextUtils.join(" ", parts));
    }

    public void recordAlarm(String pageName, String arg, String value) {
        keep("alarm", pageName, arg, value);
    }

    public void recordCount(String pageName, String arg) {
        keep("count", pageName, arg);
    }

    public void recordEvent(String pageName, String arg, String value) {
        keep("event", pageName, arg, value);
    }

    public void recordEventWithTag(String pageName, String moduleName, String value, String tag) {
        keep("event", pageName, moduleName, value, tag);
    }

    public void recordEventWithTags(String pageName, String arg, String tagKey, String tagValue, String tagKey2) {
        keep("event", pageName, arg, tagKey, tagValue, tagKey2);
    }

    public void recordFailure(String pageName, String arg, String value) {
        keep("failure", pageName, arg, value);
    }

    public void recordFailureValue(String pageName, String arg, double value) {
        keep("failure", pageName, arg, String.valueOf(value));
    }

    public void recordValue(String pageName, String arg, double value) {
        keep("value", pageName, arg, String.valueOf(value));
    }

    public void recordValueWithTag(String pageName, String arg, String value, double value2) {
        keep("value", pageName, arg, value, String.valueOf(value2));
    }
}
