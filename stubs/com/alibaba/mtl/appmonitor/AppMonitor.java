// Stand-in for the monitor SDK (AppMonitor): keeps what it is sent, one line a commit
// ("alarm-success module point arg", "alarm-fail ...", "counter ...", "stat ..."), and the
// registered schemas; nothing leaves the machine.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each commit method builds its line and adds it through keep, and getCommits hands out a copy of
 * the list. register files each schema under "module#point", so registering the same pair again
 * replaces the earlier one.
 */
public class AppMonitor {
    static final List<String> commits = new ArrayList<String>();
    static final Map<String, Object[]> schemas = new HashMap<String, Object[]>();
    static boolean logEnabled;

    public static void enableLog(boolean enabled) {
        logEnabled = enabled;
    }

    public static void turnOnRealTimeDebug(Map<String, String> params) {
    }

    public static synchronized void register(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        schemas.put(module + "#" + point, new Object[]{measures, dimensions});
    }

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions, boolean isCommitDetail) {
        register(module, point, measures, dimensions);
    }

    /** What was committed so far. */
    public static synchronized List<String> getCommits() {
        return new ArrayList<String>(commits);
    }

    static synchronized void keep(String line) {
        commits.add(line);
    }

    public static class Alarm {
        public static void commitSuccess(String module, String point) {
            keep("alarm-success " + module + " " + point);
        }

        public static void commitSuccess(String module, String point, String arg) {
            keep("alarm-success " + module + " " + point + " " + arg);
        }

        public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
            keep("alarm-fail " + module + " " + point + " " + arg + " " + errorCode + " " + errorMsg);
        }
    }

    public static class Counter {
        public static void commit(String module, String point, double value) {
            keep("counter " + module + " " + point + " " + value);
        }

        public static void commit(String module, String point, String arg, double value) {
            keep("counter " + module + " " + point + " " + arg + " " + value);
        }
    }

    public static class Stat {
        public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            keep("stat " + module + " " + point + " " + dimensions + " " + measures);
        }
    }

    /** Registered points, as "module/point". */
    public static final List<String> registered = new ArrayList<>();
}
