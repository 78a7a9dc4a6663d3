package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * The sector labels of the basic polar strategy. The pie, rose and radar strategies put their own
 * label decorators in its place, so it draws nothing of its own.
 */
public class PolarLabelDecorator extends BlockDecorator {

    /**
     * It inherits draw2, so it draws nothing.
     */
    public PolarLabelDecorator(Chart chart) {
        super(chart);
    }
}
