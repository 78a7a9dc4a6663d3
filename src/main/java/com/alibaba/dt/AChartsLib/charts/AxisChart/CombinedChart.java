package com.alibaba.dt.AChartsLib.charts.AxisChart;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LegendDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LineDecorator;

import unnamed.ChartDecorator;

/**
 * Bars and lines on shared axes under the legend: the bar strategy (axes, grid, bars, labels,
 * highlight) with the line layer added.
 */
public class CombinedChart extends BaseAxisChart {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        chartStrategy = new OrientedChartStrategy(this);
        chartStrategy.addDecorator((ChartDecorator) new LegendDecorator(this));
        BarChartStrategy axes = new BarChartStrategy(this);
        axes.addDecorator(new LineDecorator(this));
        chartStrategy.addDecorator((ChartDecorator) axes);
    }
}
