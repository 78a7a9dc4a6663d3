/*
 * Sets up a grouped-bar chart on the cached strategy. After the parent init it turns off clipping
 * to bounds, enables the strategy and registers twelve decorators. The cached draw keeps each one
 * in or out of its bitmap depending on whether it is a highlight decorator.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.CompositeDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.GridBlockDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.HighlightBlockDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.ScatterDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.ViewportScrollBlockDecorator;

import unnamed.HighlightDecorator;
import unnamed.GridLineDecorator;
import unnamed.MarkerDecorator;
import unnamed.PointHighlightDecorator;
import unnamed.ValueLabelDecorator;
import unnamed.SelectedLabelDecorator;

/**
 * 表示grouped bar所使用的图表设置
 */
public class GroupedBarChartStrategy extends CachedChartStrategy {

    public GroupedBarChartStrategy(Chart chart) {
        super(chart);
    }

    @Override protected void init() {
        super.init();

        // These flags are set after super.init, so these are the values in force once init
        // returns.
        clipToBounds = false;
        enabled = true;

        // Each add re-sorts by priority, so the final order comes from the decorators' priorities.
        // Ties keep this call order.
        addDecorator(new AxisDecorator(chart));
        addDecorator(new GridBlockDecorator(chart));
        addDecorator(new ViewportScrollBlockDecorator(chart));
        addDecorator(new CompositeDecorator(chart));
        addDecorator(new ScatterDecorator(chart));
        //数字
        addDecorator(new ValueLabelDecorator(chart));
        addDecorator(new GridLineDecorator(chart));
        addDecorator(new HighlightDecorator(chart));
        addDecorator(new PointHighlightDecorator(chart));
        addDecorator(new MarkerDecorator(chart));
        addDecorator(new SelectedLabelDecorator(chart));
        addDecorator(new HighlightBlockDecorator(chart));
    }
}
