package com.alibaba.dt.AChartsLib.chartData.entries;

/**
 * A value entry under the name the app's build calls it (b).
 */
public class b<T> extends ValueEntry<T> {

    /**
     * Only forwards to ValueEntry and adds no state of its own.
     */
    public b(float value, T data) {
        super(value, data);
    }
}
