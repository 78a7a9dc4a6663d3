/*
 * Funnel chart view that, when initialized, replaces the inherited chart strategy with an
 * OrientedChartStrategy and attaches a MinimalChartStrategy to it as a decorator. It also holds a
 * PieChartConfig that callers can set or obtain lazily.
 */
package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.dt.AChartsLib.chartStrategys.MinimalChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;

import unnamed.ChartDecorator;
import unnamed.PieChartConfig;

public class FunnelChart extends Chart {

    private PieChartConfig funnelConfig;
    private MinimalChartStrategy funnelStrategy;

    public FunnelChart(Context context) {
        super(context);
    }

    public FunnelChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunnelChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context,attrs);
        chartStrategy = new OrientedChartStrategy(this);
        funnelStrategy = new MinimalChartStrategy(this);
        // The funnel strategy runs as a decorator of the oriented strategy; it is not a
        // replacement for it.
        chartStrategy.addDecorator((ChartDecorator) funnelStrategy);
    }

    public void setFunnelConfig(PieChartConfig funnelConfig) {
        this.funnelConfig = funnelConfig;
    }

    public PieChartConfig getFunnelConfig() {
        // The config is created on first access, so this getter never returns null. Setting null
        // makes the next call build a fresh default config.
        if(funnelConfig == null){
            funnelConfig = new PieChartConfig();
        }
        return funnelConfig;
    }
}
