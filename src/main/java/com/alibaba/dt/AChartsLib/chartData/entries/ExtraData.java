/*
 * Pairs a count with a map of extra key-value data. Both are set once in the constructor and read
 * back through getters, and the map returned is the same instance passed in.
 */
package com.alibaba.dt.AChartsLib.chartData.entries;

import java.util.Map;

public class ExtraData {
    private int count;
    private Map<Object,Object> extras;

    public ExtraData(int count, Map<Object, Object> extras) {
        this.count = count;
        this.extras = extras;
    }

    public Map<Object, Object> getExtras() {
        return extras;
    }

    public int getCount() {
        return count;
    }
}
