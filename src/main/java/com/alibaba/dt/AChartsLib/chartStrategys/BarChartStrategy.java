/*
 * Sets up a bar chart on the cached strategy. After the parent init it turns off clipping to
 * bounds, enables the strategy and registers seven decorators. It also defines the direction enum
 * that oriented strategies use.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BarDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.GridBlockDecorator;

import unnamed.GridLineDecorator;
import unnamed.MarkerDecorator;
import unnamed.ValueLabelDecorator;
import unnamed.SelectedLabelDecorator;

/**
 * 表示bar所使用的图表设置
 */
public class BarChartStrategy extends CachedChartStrategy {

    public BarChartStrategy(Chart chart) {
        super(chart);
    }

    @Override protected void init() {
        super.init();

        clipToBounds = false;
        enabled = true;

        // Each add re-sorts the list by priority, so draw order follows the priorities. Decorators
        // with equal priorities keep this call order.
        addDecorator(new AxisDecorator(chart));
        addDecorator(new GridBlockDecorator(chart));
        addDecorator(new BarDecorator(chart));
        addDecorator(new GridLineDecorator(chart));
        addDecorator(new ValueLabelDecorator(chart));
        addDecorator(new MarkerDecorator(chart));
        addDecorator(new SelectedLabelDecorator(chart));
    }

    /**
     * OrientedChartStrategy defaults its direction to VERTICAL.
     */
    public enum BarChartDirection {
        VERTICAL,
        HORIZONTAL
    }
}
