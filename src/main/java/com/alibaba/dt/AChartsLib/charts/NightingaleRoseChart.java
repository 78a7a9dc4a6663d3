/*
 * Rose chart view that, when initialized, replaces the inherited strategy with an
 * OrientedChartStrategy, registers a LegendDecorator and then a RadarChartStrategy on it, and
 * installs a new ChartConfig.
 */
package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.RadarChartStrategy;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LegendDecorator;

import unnamed.ChartConfig;
import unnamed.ChartDecorator;

public class NightingaleRoseChart extends PolarChartBase {

    private RadarChartStrategy roseStrategy;

    public NightingaleRoseChart(Context context) {
        super(context);
    }

    public NightingaleRoseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NightingaleRoseChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void initView(Context context, AttributeSet attrs){
        super.initView(context, attrs);

        chartStrategy = new OrientedChartStrategy(this);
        roseStrategy = new RadarChartStrategy(this);
        chartStrategy.addDecorator((ChartDecorator) new LegendDecorator(this));
        chartStrategy.addDecorator((ChartDecorator) roseStrategy);
        // Assigned after the strategies are built, replacing whatever chartConfig held before.
        chartConfig = new ChartConfig();
    }

    @Override
    public void setSelectedIndex(Integer selectedIndex) {
        // Only stores the index; nothing here requests a redraw.
        this.selectedIndex = selectedIndex;
    }
}
