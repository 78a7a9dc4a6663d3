/*
 * Implements MonitorService by forwarding each call, with its arguments unchanged, to an
 * AliMonitorInterface instance obtained once when the wrapper is constructed. Every method first
 * checks that instance and returns silently when it is null. Callers can therefore report values,
 * successes, failures and measure boundaries without guarding against a missing monitor. No state
 * besides that single reference is kept.
 */
package unnamed;

import com.taobao.android.AliMonitorInterface;

/**
 * 基于 AliMonitorInterface 的监控接口实现, 监控实例为空时忽略调用
 */
public class AliMonitorWrapper implements MonitorService {
    /**
     * Resolved once per wrapper at construction and never refreshed; if it is null here, every
     * method below stays a no-op for the life of this object.
     */
    private AliMonitorInterface monitor = com.taobao.android.u.a();

    @Override
    public void commitValue(String module, String point, double value) {
        if (monitor == null) {
            return;
        }
        monitor.a(module, point, value);
    }

    @Override
    public void commitValueWithArg(String module, String point, String arg, double value) {
        if (monitor == null) {
            return;
        }
        monitor.a(module, point, arg, value);

    }

    @Override
    public void commitSuccess(String module, String point) {
        if (monitor == null) {
            return;
        }
        monitor.c(module, point);
    }

    @Override
    public void commitSuccessWithArg(String module, String point, String arg) {
        if (monitor == null) {
            return;
        }
        monitor.a(module, point, arg);
    }

    @Override
    public void commitFail(String module, String point, String errorCode, String errorMessage) {
        if (monitor == null) {
            return;
        }
        monitor.a(module, point, errorCode, errorMessage);
    }

    @Override
    public void commitFailWithArg(String module, String point, String arg, String errorCode, String errorMessage) {
        if (monitor == null) {
            return;
        }
        monitor.a(module, point, arg, errorCode, errorMessage);
    }

    /**
     * Begin and end are forwarded independently; nothing here checks that an endMeasure call
     * matches an earlier beginMeasure with the same module, point and measure.
     */
    @Override
    public void beginMeasure(String module, String point, String measure) {
        if (monitor == null) {
            return;
        }
        monitor.b(module, point, measure);
    }

    @Override
    public void endMeasure(String module, String point, String measure) {
        if (monitor == null) {
            return;
        }
        monitor.c(module, point, measure);
    }

    @Override
    public void commitOfflineValue(String module, String point, double value) {
        if (monitor == null) {
            return;
        }
        monitor.c(module, point, value);
    }
}
