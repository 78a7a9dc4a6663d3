// Stand-in for the app-monitor SDK (com.alibaba.mtl.appmonitor.AppMonitor): keeps what it is sent.
package com.alibaba.mtl.appmonitor;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.List;

public class AppMonitor {
    /** Registered points, as "module/point". */
    public static final List<String> registered = new ArrayList<>();

    public static void register(String module, String point, MeasureSet measures, DimensionSet dimensions) {
        registered.add(module + "/" + point);
    }

    public static class Stat {
        /** Committed records: module, point, dimension values, measure values. */
        public static final List<Object[]> committed = new ArrayList<>();

        public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
            committed.add(new Object[] {module, point, dimensions, measures});
        }
    }
}
