/*
 * Holds a float value with an attached data object of type T, both fixed at construction and
 * exposed through getters.
 */
package com.alibaba.dt.AChartsLib.chartData.entries;

public class ValueEntry<T> {
    private float value = 0f;
    private T data;

    public ValueEntry(float value, T data) {
        this.value = value;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    public T getData() {
        return data;
    }
}
