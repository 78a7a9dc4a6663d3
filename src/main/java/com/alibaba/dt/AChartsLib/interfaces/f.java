package com.alibaba.dt.AChartsLib.interfaces;

/**
 * Told when a chart item is selected (the app's build names it f), with its indexes and value.
 */
public interface f {
    /**
     * Any argument may be null; Chart passes null for the last two.
     */
    void onItemSelected(Integer seriesIndex, Integer groupIndex, Integer itemIndex, Float value);
}
