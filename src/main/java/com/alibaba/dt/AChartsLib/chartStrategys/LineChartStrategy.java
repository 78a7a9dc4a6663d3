/*
 * Sets up a line chart on the cached strategy. After the parent init it enables the strategy and
 * registers five decorators, which draw in priority order.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.GridBlockDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.RadarPointRenderer;

import unnamed.LineCrosshairDecorator;
import unnamed.CrosshairMarkerDecorator;

public class LineChartStrategy extends CachedChartStrategy {

    public LineChartStrategy(Chart chart){
        super(chart);
    }

    @Override protected void init() {
        super.init();

        // Unlike the bar and scatter strategies, clipToBounds is left as the parent init set it.
        enabled = true;

        addDecorator(new AxisDecorator(chart));
        addDecorator(new GridBlockDecorator(chart));
        addDecorator(new RadarPointRenderer(chart));
        addDecorator(new LineCrosshairDecorator(chart));
        addDecorator(new CrosshairMarkerDecorator(chart));
    }
}
