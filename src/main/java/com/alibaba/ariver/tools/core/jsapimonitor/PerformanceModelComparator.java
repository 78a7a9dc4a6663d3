/*
 * Raw Comparator that casts both arguments to JsApiPerformanceModel and returns their start time
 * difference as an int. For example, 1000 and 1250 give -250, so the first sorts earlier.
 */
package com.alibaba.ariver.tools.core.jsapimonitor;

import java.util.Comparator;

final class PerformanceModelComparator implements Comparator {

    @Override
    public int compare(Object perLog1, Object perLog2) {

        return compareStartTimes((JsApiPerformanceModel)perLog1, (JsApiPerformanceModel)perLog2);
    }

    public int compareStartTimes(JsApiPerformanceModel perLog1, JsApiPerformanceModel perLog2) {
        return (int) (perLog1.getStartCallTime() - perLog2.getStartCallTime());
    }

}
