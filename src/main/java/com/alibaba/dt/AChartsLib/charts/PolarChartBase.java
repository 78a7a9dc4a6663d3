/*
 * Builds a chart whose strategy is an OrientedChartStrategy holding a LegendDecorator and then a
 * PolarChartStrategy. It keeps that polar strategy and a ChartGraphicBuffer so callers can reach
 * them.
 */
package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.PolarChartStrategy;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LegendDecorator;

import unnamed.ChartDecorator;

/**
 * A chart around a centre: the pie (slices drawn by the polar strategy) under its legend.
 */
public class PolarChartBase extends Chart {

    /**
     * Each chart gets one buffer, made with the chart; the getter returns this same object, so
     * flags set through it stay with the chart.
     */
    private final ChartGraphicBuffer mChartGraphicBuffer = new ChartGraphicBuffer();
    protected PolarChartStrategy polarChartStrategy;

    public PolarChartBase(Context context) {
        super(context);
    }

    public PolarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolarChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        // The parent's setup runs first, and then the strategy is replaced. The legend is added
        // before the polar strategy, which is also kept in polarChartStrategy.
        super.initView(context, attrs);
        chartStrategy = new OrientedChartStrategy(this);
        chartStrategy.addDecorator((ChartDecorator) new LegendDecorator(this));
        polarChartStrategy = new PolarChartStrategy(this);
        chartStrategy.addDecorator((ChartDecorator) polarChartStrategy);
    }

    public PolarChartStrategy getPolarChartStrategy() {
        return polarChartStrategy;
    }

    public ChartGraphicBuffer getmChartGraphicBuffer() {
        return mChartGraphicBuffer;
    }
}
