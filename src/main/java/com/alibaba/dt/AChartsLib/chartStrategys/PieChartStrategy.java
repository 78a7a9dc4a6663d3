/*
 * Sets up a pie chart on the polar strategy. It keeps the cached drawing and geometry settings but
 * replaces the decorators with three of its own.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.RadarWebRenderer;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.RadarDataRenderer;

import unnamed.PieTouchDecorator;

/**
 * 表示了pie chart所使用的图表设置
 */
public class PieChartStrategy extends PolarChartStrategy {

    public PieChartStrategy(Chart chart) {
        super(chart);
    }

    @Override protected void init() {
        super.init();

        // PolarChartStrategy.init has just added its four decorators, so the list is non-null.
        // Clearing drops them before these three are added.
        decorators.clear();

        addDecorator(new RadarWebRenderer(chart));
        addDecorator(new RadarDataRenderer(chart));
        addDecorator(new PieTouchDecorator(chart));
    }
}
