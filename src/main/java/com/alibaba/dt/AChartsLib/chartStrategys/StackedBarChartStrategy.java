/*
 * Sets up a stacked-bar chart on the cached strategy. After the parent init it turns off clipping
 * to bounds, enables the strategy and registers eight decorators. Among them is a LineDecorator
 * rather than the BarDecorator the bar strategy uses.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.GridBlockDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LineDecorator;

import unnamed.GridLineDecorator;
import unnamed.MarkerDecorator;
import unnamed.PointHighlightDecorator;
import unnamed.ValueLabelDecorator;
import unnamed.SelectedLabelDecorator;

/**
 * 适用于stacked bar的chart样式信息
 */
public class StackedBarChartStrategy extends CachedChartStrategy {

    public StackedBarChartStrategy(Chart chart) {
        super(chart);
    }

    @Override protected void init() {
        super.init();

        clipToBounds = false;
        enabled = true;

        // Each add re-sorts by priority. Any highlight decorators are kept out of the parent's
        // cache and drawn over it.
        addDecorator(new AxisDecorator(chart));
        addDecorator(new GridBlockDecorator(chart));
        addDecorator(new LineDecorator(chart));
        addDecorator(new GridLineDecorator(chart));
        addDecorator(new PointHighlightDecorator(chart));
        addDecorator(new ValueLabelDecorator(chart));
        addDecorator(new MarkerDecorator(chart));
        addDecorator(new SelectedLabelDecorator(chart));
    }
}
