/*
 * Sets up a radar chart on the polar strategy. It keeps the cached drawing and geometry settings
 * but swaps in four decorators of its own.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.DashedRadarGridRenderer;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.PieDecorator;

import unnamed.PieTouchDecorator;
import unnamed.PieArcDecorator;

/**
 * 表示radar所使用的图表设置
 */
public class RadarChartStrategy extends PolarChartStrategy {
    public RadarChartStrategy(Chart chart) {
        super(chart);
    }

    @Override protected void init() {
        super.init();

        // The parent init filled the list, so it is non-null. Clearing drops those decorators
        // before these four are added.
        decorators.clear();

        addDecorator(new DashedRadarGridRenderer(chart));
        addDecorator(new PieDecorator(chart));
        addDecorator(new PieArcDecorator(chart));
        addDecorator(new PieTouchDecorator(chart));
   }
}
