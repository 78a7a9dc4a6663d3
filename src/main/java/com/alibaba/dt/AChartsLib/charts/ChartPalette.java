package com.alibaba.dt.AChartsLib.charts;

/**
 * The chart's series colours; series take them in turn.
 */
public class ChartPalette {
    /**
     * The array is public and mutable, so callers may replace or edit the colours.
     */
    public int[] colors = {0xFF2C7BE5, 0xFF00D97E, 0xFFF6C343, 0xFFE63757, 0xFF6E84A3, 0xFF39AFD1, 0xFFA06EE1};
    public boolean animate = true;
}
