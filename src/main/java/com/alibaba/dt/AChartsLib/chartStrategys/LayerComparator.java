/*
 * Orders decorators by ascending priority for ChartStrategy's sort, so lower priorities come
 * earlier in the list and draw first.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import java.util.Comparator;

import unnamed.ChartDecorator;

/**
 * the comparator to sort the decorators within the chart
 */
class LayerComparator implements Comparator {

    final ChartStrategy owner;

    LayerComparator(ChartStrategy owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLayers((ChartDecorator)o1, (ChartDecorator) o2);
    }

    public int compareLayers(ChartDecorator d1, ChartDecorator d2) {
        // Example: priorities 3 and 1 give 2, so the priority-1 decorator sorts first.
        return d1.getPriority() - d2.getPriority() ;
    }
}
