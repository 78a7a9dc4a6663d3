/*
 * MonitorReporter that ContainerEngine.init installs when the config carries no callbacks. Every
 * method has an empty body, so counts, values, events, failures and alarms are all dropped.
 * Callers still get a non-null reporter.
 */
package com.taobao.android.dxcontainer;

final class NoopLogger implements MonitorReporter {
    @Override
    public void recordCount(String module, String point) {

    }

    @Override
    public void recordValue(String module, String point, double value) {

    }

    @Override
    public void recordEvent(String module, String point, String eventValue) {

    }

    @Override
    public void recordValueWithTag(String module, String point, String tag, double value) {

    }

    @Override
    public void recordEventWithTag(String module, String point, String tag, String eventValue) {

    }

    @Override
    public void recordEventWithTags(String module, String point, String tag, String extra, String
            eventValue) {

    }

    @Override
    public void recordFailureValue(String module, String point, double value) {

    }

    @Override
    public void recordFailure(String module, String point, String eventValue) {

    }

    /**
     * Alarms are discarded like every other record; no method here throws or returns a value.
     */
    @Override
    public void recordAlarm(String module, String point, String eventValue) {

    }

}
