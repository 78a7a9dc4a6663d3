// Stand-in for the performance-probe SDK's report manager: it keeps each report it is given.
package com.ali.telescope.internal.report;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    public final List<Object> reports = new ArrayList<Object>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void append(Object bean) {
        reports.add(bean);
    }
}
