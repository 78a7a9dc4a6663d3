/*
 * Draws background grid lines for an axis chart, clipped to the plot area inside the viewport
 * offsets. draw skips everything when the grid style is hidden or there is no data, applies the
 * style's width and colour, and calls drawHorizontalGrid and drawVerticalGrid by the style's
 * flags. Each builds one path in data coordinates, maps it to pixels through the chart's
 * transform, swaps axes when the strategy is horizontally oriented, and stores it in pathBuffer:
 * horizontal lines in the outline slot, vertical lines in the fill slot. Later frames can replay
 * those stored paths instead of rebuilding them.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.charts.AxisChart.BaseAxisChart;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.ArrayList;
import java.util.List;

import unnamed.AxisRangeUtils;
import unnamed.ChartData;
import unnamed.ChartDataSet;
import unnamed.ChartDecorator;
import unnamed.ChartRenderState;
import unnamed.DataSeries;
import unnamed.NumericAxisData;
import unnamed.RangeDataSet;

/**
 * 网格装饰器
 */
public class GridBlockDecorator extends BlockDecorator {

    /**
     * 网格线数量的乘数
     */
    private int gridLineMultiplier = 5;
    /**
     * 网格路径缓存,用于加快绘制
     */
    private ChartRenderState.PathGroups pathBuffer = new ChartRenderState.PathGroups();

    public GridBlockDecorator(Chart chart) {
        super(chart);
    }

    public GridBlockDecorator(Chart chart, Float x, Float y) {
        super(chart, x, y);
    }

    public GridBlockDecorator(Chart chart, Float x, Float y, int alpha) {
        super(chart, x, y, alpha);
    }

    @Override
    protected void init() {
        // Alpha is set after the colour because setColor replaces the alpha; draw later sets
        // gridColor, which in turn replaces this colour and alpha.
        paint.setColor(Color.parseColor("#e3e3e3"));
        paint.setAlpha(120);
        paint.setStrokeWidth(1.0f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        // Both early exits and the normal path return this without calling super.draw.
        if (chart.getChartConfig().gridStyle.hidden) {
            return this;
        }
        if (chart.getChartData() == null) {
            return this;
        }
        canvas.save();

        // Clipping to the content area minus the offsets keeps lines from crossing into the axis
        // and label margins.
        canvas.clipRect(
                chart.getViewportHandler().getOffsetLeft(),
                chart.getViewportHandler().getOffsetTop(),
                chart.getContentWidth() - chart.getViewportHandler().getOffsetRight(),
                chart.getContentHeight() - chart.getViewportHandler().getOffsetBottom()
        );
        paint.setStrokeWidth(
                chart.getChartConfig().gridStyle.gridWidth);
        paint.setColor(
                chart.getChartConfig().gridStyle.gridColor);

        if (chart.getChartConfig().gridStyle.drawHorizontal) {
            drawHorizontalGrid(canvas);
        }

        if (chart.getChartConfig().gridStyle.drawVertical) {
            drawVerticalGrid(canvas);
        }

        canvas.restore();
        return this;
    }

    protected void drawHorizontalGrid(Canvas canvas) {
        // Paths are rebuilt when the chart's graphic buffer is enabled or nothing is cached yet;
        // otherwise the cached paths are redrawn with the pixel positions they had when built.
        if ((((BaseAxisChart) chart).getmChartGraphicBuffer().isEnabled() || pathBuffer.getOutline().isEmpty())) {
            ChartData data = chart.getChartData();
            ChartDataSet firstSet = (ChartDataSet) data.getSeries().get(0);

            // The tick count is the Y scale times the multiplier, truncated, e.g. a scale of 1.5
            // gives 7.
            float[] ticks = AxisRangeUtils.computeTicks(data, (int) (chart.getCurrentScaleY() * gridLineMultiplier));
            List<Path> trianglePath = new ArrayList<>();
            Path p = new Path();
            for (int i = 0; i < ticks.length; ++i) {
                // Each tick becomes one line across the full axis range at that data y, all
                // collected in a single path.
                p.moveTo((float) data.getAxisMin(), ticks[i]);
                p.lineTo((float) data.getAxisMax(), ticks[i]);
            }
            // The path is converted to pixels in place; for horizontally oriented bar charts the
            // axes are swapped so these lines run vertically on screen.
            chart.getTransformUtil().toPixels(p);
            if (((OrientedChartStrategy) chart.getChartStrategy()).getDirection() == BarChartStrategy.BarChartDirection.HORIZONTAL) {
                chart.getTransformUtil().swapAxes(p);
            }
            canvas.drawPath(p, paint);
            trianglePath.add(p);
            // The cache is replaced with a one-path list, so it always holds just the latest
            // build.
            pathBuffer.setOutline(trianglePath);
        } else {
            for (Path p : pathBuffer.getOutline()) {
                canvas.drawPath(p, paint);
            }
        }
    }

    protected void drawVerticalGrid(Canvas canvas) {
        // Same rebuild rule as the horizontal grid, but using the fill slot of pathBuffer as the
        // cache.
        if ((((BaseAxisChart) chart).getmChartGraphicBuffer().isEnabled()  || pathBuffer.getFill().isEmpty())) {
            ChartData data = chart.getChartData();
            List<Path> trianglePath = new ArrayList<>();
            List dataSet = data.getData();
            Path p = new Path();
            // 数值轴：按等分刻度绘制
            if (data instanceof NumericAxisData) {
                // For numeric axes the first data set is cast to RangeDataSet and the axis range
                // is split by its entry count minus one, e.g. 5 entries ask for 4 divisions.
                RangeDataSet series = (RangeDataSet) dataSet.get(0);
                float[] ticks = AxisRangeUtils.computeTicks((float) chart.getChartData().getAxisMin(), (float) chart.getChartData().getAxisMax(), series.getEntries().size() - 1);
                for (int i = 0; i < ticks.length; ++i) {
                    p.moveTo(ticks[i], (float) data.getMinValue());
                    p.lineTo(ticks[i], (float) data.getMaxValue());
                }
            } else {
                // For other data, one line is placed at each entry value of the first series,
                // spanning the data's minimum to maximum value; the data list must not be empty.
                for (int i = 0; i < ((DataSeries) dataSet.get(0)).getEntries().size(); ++i) {
                    ValueEntry entry = (ValueEntry) ((DataSeries) dataSet.get(0)).getEntries().get(i);
                    p.moveTo(entry.getValue(), (float) data.getMinValue());
                    p.lineTo(entry.getValue(), (float) data.getMaxValue());
                }
            }
            chart.getTransformUtil().toPixels(p);
            if (((OrientedChartStrategy) chart.getChartStrategy()).getDirection() == BarChartStrategy.BarChartDirection.HORIZONTAL) {
                chart.getTransformUtil().swapAxes(p);
            }
            canvas.drawPath(p, paint);

            trianglePath.add(p);
            // Stored separately from the horizontal cache so each direction can be replayed on its
            // own.
            pathBuffer.setFill(trianglePath);
        } else {
            for (Path p : pathBuffer.getFill()) {
                canvas.drawPath(p, paint);
            }
        }
    }

}
