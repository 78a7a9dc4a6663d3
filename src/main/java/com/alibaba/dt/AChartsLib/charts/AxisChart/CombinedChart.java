/*
 * initView builds a two-level strategy: an oriented strategy holding the legend and a bar
 * strategy, with a line decorator added to the bar strategy's list. setChartData hands each part
 * of the data to its own decorator, then lets the base class store the whole and mark the buffer
 * dirty.
 */
package com.alibaba.dt.AChartsLib.charts.AxisChart;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BarDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LegendDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.LineDecorator;

import unnamed.ChartData;
import unnamed.ChartDecorator;
import unnamed.ComboAxisData;
import unnamed.SimpleAxisData;
import unnamed.StackedAxisData;

/**
 * Bars and lines on shared axes under the legend: the bar strategy (axes, grid, bars, labels,
 * highlight) with the line layer added. Combined data is split: its bar part goes to the bars, its
 * line part to the lines.
 */
public class CombinedChart extends BaseAxisChart {

    /**
     * Assigned during the Chart constructor, through initView. Because these fields have no
     * initializers, those values survive; giving either one an initializer, even null, would
     * overwrite it afterwards.
     */
    private BarDecorator bars;
    private LineDecorator lines;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        chartStrategy = new OrientedChartStrategy(this);
        chartStrategy.addDecorator((ChartDecorator) new LegendDecorator(this));
        BarChartStrategy axes = new BarChartStrategy(this);
        lines = new LineDecorator(this);
        axes.addDecorator(lines);
        // Keeps the last BarDecorator in the bar strategy's list; bars stays null if the list
        // holds none.
        for (ChartDecorator decorator : axes.getDecorators()) {
            if (decorator instanceof BarDecorator) {
                bars = (BarDecorator) decorator;
            }
        }
        chartStrategy.addDecorator((ChartDecorator) axes);
    }

    @Override
    public void setChartData(ChartData data) {
        SimpleAxisData barPart = null;
        StackedAxisData linePart = null;
        // Combo data with one simple and one stacked child sends the simple child to the bars and
        // the stacked child to the lines. With several children of one kind, the last one wins.
        // Any other data type leaves both parts null.
        if (data instanceof ComboAxisData) {
            for (ChartData part : ((ComboAxisData) data).getChildren()) {
                if (part instanceof SimpleAxisData) {
                    barPart = (SimpleAxisData) part;
                } else if (part instanceof StackedAxisData) {
                    linePart = (StackedAxisData) part;
                }
            }
        } else if (data instanceof SimpleAxisData) {
            barPart = (SimpleAxisData) data;
        } else if (data instanceof StackedAxisData) {
            linePart = (StackedAxisData) data;
        }
        bars.setAutoLoadData(false);
        bars.setChartData(barPart);
        lines.setDataFromChart(false);
        lines.setChartData(linePart);
        super.setChartData(data);
    }
}
