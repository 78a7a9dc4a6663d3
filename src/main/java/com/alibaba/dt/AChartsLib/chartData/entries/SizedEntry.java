/*
 * Extends a value entry with a float size. The value and the Double-bounded data go to ValueEntry,
 * and the size is kept here.
 */
package com.alibaba.dt.AChartsLib.chartData.entries;

public class SizedEntry<T extends Double> extends ValueEntry{
    private float size;

    public SizedEntry(float value, T data,float size) {
        super(value, data);
        this.size = size;
    }

    public float getSize() {
        return size;
    }
}
