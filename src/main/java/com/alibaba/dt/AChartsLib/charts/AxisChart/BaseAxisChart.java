/*
 * Adds a ChartGraphicBuffer to Chart, exposed through getmChartGraphicBuffer. Setting data or the
 * selected index marks the buffer dirty, so the next draw rebuilds it.
 */
package com.alibaba.dt.AChartsLib.charts.AxisChart;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.ChartGraphicBuffer;

/**
 * A chart on x and y axes; its drawing is cached until the data or the zoom changes.
 */
public class BaseAxisChart extends Chart {

    private final ChartGraphicBuffer mChartGraphicBuffer = new ChartGraphicBuffer();

    public BaseAxisChart(Context context) {
        super(context);
    }

    public BaseAxisChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartGraphicBuffer getmChartGraphicBuffer() {
        return mChartGraphicBuffer;
    }

    @Override
    public void setChartData(unnamed.ChartData data) {
        // Dirty is set before super stores the value and invalidates, so the redraw already sees
        // it.
        mChartGraphicBuffer.setDirty(true);
        super.setChartData(data);
    }

    @Override
    public void setSelectedIndex(Integer selectedIndex) {
        mChartGraphicBuffer.setDirty(true);
        super.setSelectedIndex(selectedIndex);
    }
}
