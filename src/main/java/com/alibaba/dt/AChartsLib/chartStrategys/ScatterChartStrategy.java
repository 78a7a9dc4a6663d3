/*
 * Sets up a scatter chart on the cached strategy. After the parent init it turns off clipping to
 * bounds, enables the strategy and registers five decorators, which draw in priority order.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.ScatterDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.GridBlockDecorator;

import unnamed.GridLineDecorator;
import unnamed.MarkerDecorator;

/**
 * 表示了scatter所使用的图表设置
 */
public class ScatterChartStrategy extends CachedChartStrategy {

    public ScatterChartStrategy(Chart chart) {
        super(chart);
    }

    @Override protected void init() {
        super.init();
        clipToBounds = false;
        enabled = true;

        // Each add re-sorts by priority, so the list order need not match the call order.
        addDecorator(new AxisDecorator(chart));
        addDecorator(new GridBlockDecorator(chart));
        addDecorator(new ScatterDecorator(chart));
        addDecorator(new GridLineDecorator(chart));
        addDecorator(new MarkerDecorator(chart));
    }
}
