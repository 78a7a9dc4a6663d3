/*
 * Sets the radar chart up like its parent, then swaps in its own strategy: an
 * OrientedChartStrategy that holds a legend and a PieChartStrategy.
 */
package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.PieChartStrategy;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LegendDecorator;

import unnamed.ChartDecorator;

/**
 * The radar chart: the web and its data polygons (drawn by the web strategy) under the legend.
 */
public class RadarChart extends PolarChartBase {

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        // super.initView builds the parent's strategy and polarChartStrategy first; the lines
        // below replace only chartStrategy, so polarChartStrategy keeps the parent's instance.
        super.initView(context, attrs);
        chartStrategy = new OrientedChartStrategy(this);
        chartStrategy.addDecorator((ChartDecorator) new LegendDecorator(this));
        chartStrategy.addDecorator((ChartDecorator) new PieChartStrategy(this));
    }
}
