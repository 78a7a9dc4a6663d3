/*
 * initView runs from the Chart constructor after the base setup, then installs an oriented
 * strategy whose decorators are, in order, the legend and a scatter strategy. Data and selection
 * pass through BaseAxisChart unchanged.
 */
package com.alibaba.dt.AChartsLib.charts.AxisChart;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.ScatterChartStrategy;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LegendDecorator;

import unnamed.ChartDecorator;

/**
 * Points on x and y axes under the legend (the scatter strategy).
 */
public class ScatterPlotChart extends BaseAxisChart {

    public ScatterPlotChart(Context context) {
        super(context);
    }

    public ScatterPlotChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        chartStrategy = new OrientedChartStrategy(this);
        chartStrategy.addDecorator((ChartDecorator) new LegendDecorator(this));
        chartStrategy.addDecorator((ChartDecorator) new ScatterChartStrategy(this));
    }
}
