/*
 * Sets up the leanest strategy: no bitmap cache, drawn by OrientedChartStrategy's draw, with only
 * a FunnelBlockDecorator added after the parent init.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.FunnelBlockDecorator;

/**
 * 表示了最精简的图表设置
 */
public class MinimalChartStrategy extends OrientedChartStrategy {

    public MinimalChartStrategy(Chart chart) {
        super(chart);
    }

    @Override protected void init() {
        super.init();

        enabled = true;
        addDecorator(new FunnelBlockDecorator(chart));
   }
}
