/*
 * Adapts the MonitorReporter interface onto the monitor returned by AliMonitorFactory. Each method
 * passes its arguments unchanged to the call of the same name. A null monitor turns every method
 * into a silent no-op instead of a crash.
 */
package com.taobao.android.dxcontainer;

import com.taobao.android.AliMonitorFactory;
import com.taobao.android.AliMonitorInterface;

public class AliMonitorReporter implements MonitorReporter {
    /**
     * Fetched once, when the instance is constructed. Nothing reassigns it, so if the factory
     * returns null it stays null for this instance's lifetime and every record call here is
     * dropped.
     */
    private AliMonitorInterface monitor = AliMonitorFactory.getMonitor();

    @Override
    public void recordAlarm(String pageName, String arg, String value) {
        // The same null guard appears in every method below, so callers never need to check
        // whether monitoring is available.
        if (this.monitor != null) {
            this.monitor.recordAlarm(pageName, arg, value);
        }
    }

    @Override
    public void recordFailureValue(String pageName, String arg, double value) {
        if (this.monitor != null) {
            this.monitor.recordFailureValue(pageName, arg, value);
        }
    }

    @Override
    public void recordFailure(String pageName, String arg, String value) {
        if (this.monitor != null) {
            this.monitor.recordFailure(pageName, arg, value);
        }
    }

    @Override
    public void recordCount(String pageName, String arg) {
        if (this.monitor != null) {
            this.monitor.recordCount(pageName, arg);
        }
    }

    @Override
    public void recordValue(String pageName, String arg, double value) {
        if (this.monitor != null) {
            this.monitor.recordValue(pageName, arg, value);
        }
    }

    @Override
    public void recordEvent(String pageName, String arg, String value) {
        if (this.monitor != null) {
            this.monitor.recordEvent(pageName, arg, value);
        }
    }

    @Override
    public void recordValueWithTag(String pageName, String arg, String value, double value2) {
        if (this.monitor != null) {
            this.monitor.recordValueWithTag(pageName, arg, value, value2);
        }
    }

    @Override
    public void recordEventWithTag(String pageName, String moduleName, String value, String tag) {
        if (this.monitor != null) {
            this.monitor.recordEventWithTag(pageName, moduleName, value, tag);
        }
    }

    @Override
    public void recordEventWithTags(String pageName, String arg, String tagKey, String tagValue, String tagKey2) {
        if (this.monitor != null) {
            this.monitor.recordEventWithTags(pageName, arg, tagKey, tagValue, tagKey2);
        }
    }
}
