package com.alibaba.dt.AChartsLib.chartStrategys;

import android.graphics.Canvas;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;

import unnamed.ViewPortHandler;
import unnamed.ChartDecorator;

/**
 * This chart strategy has an direction. E.g. valueAxis = vertical, labelAxis = horizontal.
 * This is useful for bar- or horizontal-bar-charts.
 */
public class OrientedChartStrategy extends ChartStrategy {

    private boolean invertX = false;
    private boolean invertY = false;
    /**
     * the direction in which the bars grow
     */
    protected BarChartStrategy.BarChartDirection direction = BarChartStrategy.BarChartDirection.VERTICAL;

    public OrientedChartStrategy(Chart chart) {
        super(chart);
    }

    /**
     * the direction in which the bars grow
     * @return bar chart direction
     */
    public BarChartStrategy.BarChartDirection getDirection() {
        return direction;
    }

    /**
     * Set the bar chart direction.
     */
    public void setDirection(BarChartStrategy.BarChartDirection direction) {
        this.direction = direction;
    }

    /**
     * Runs the base draw to update subStrategy, then draws every decorator regardless of its
     * enabled flag, between a save and restore of the viewport.
     */
    @Override public ChartStrategy draw(Canvas canvas) {
        if (chart.getChartData() == null) {
            return this;
        }

        super.draw(canvas);

        ViewPortHandler vph = chart.getViewportHandler();

        vph.save();

        for(ChartDecorator decorator : decorators) {
            // Block offsets accumulate in order, so each decorator sees the space taken by earlier
            // ones.
            if (decorator instanceof BlockDecorator) {
                applyOffsets((BlockDecorator)decorator);
            }
            decorator.draw(canvas);
        }

        vph.restore();

        return this;
    }
}
