/*
 * Paints a radar chart's background grid: five concentric full circles that alternate solid and
 * dashed strokes, then one dashed spoke from the center for each entry in the chart data's sums
 * list. It extends PieDecorator and reuses its paint, bounds, half sizes and insetRect. Ring size
 * and spoke length both scale with the radius factor and slice space of the first series.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

import unnamed.PercentDataSet;
import unnamed.SumChartData;

public class DashedRadarGridRenderer extends PieDecorator {

    /**
     * Built once in init from dashIntervals with a phase of 5, and shared by the dashed rings and
     * every spoke.
     */
    protected DashPathEffect dashPathEffect;
    /**
     * Two entries: 10 pixels drawn, then 8 skipped, repeating.
     */
    protected float[] dashIntervals;

    public DashedRadarGridRenderer(Chart chart) {
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        // Starts disabled; the paint is set up for the thin light-grey strokes used by both the
        // rings and the spokes.
        enabled = false;

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#e3e3e3"));
        paint.setStrokeWidth(2f);

        dashIntervals = new float[2];
        dashIntervals[0] = 10;
        dashIntervals[1] = 8;
        dashPathEffect = new DashPathEffect(dashIntervals, 5);
    }

    @Override
    protected void calcOffsets() {
        // Every side is preset to 100, then the strategy's offset calculator receives this
        // decorator; the flag is true only during that call.
        calculatingOffsets = true;
        float offsetFlagSize = 100;
        setOffsets(offsetFlagSize, offsetFlagSize, offsetFlagSize, offsetFlagSize);
        chart.getChartStrategy().getOffsetCalculator().calcOffsets(this);
        calculatingOffsets = false;
    }

    @Override
    protected void drawSectors(Canvas canvas) {
        // A hidden draw config skips the whole grid, rings and spokes alike.
        if (chart.getChartConfig().drawConfig.hidden) {
            return;
        }
        SumChartData chartData = (SumChartData) chart.getChartData();
        List sums = chartData.getSums();
        List dataSets = chartData.getSeries();

        // With no series the grid uses no slice space and a radius factor of 1.
        float sliceSpace = 0f;
        float radiusFactor = 1f;
        if (null != dataSets && chartData.getSeries().size() > 0) {
            sliceSpace = ((PercentDataSet) chartData.getSeries().get(0)).getSliceSpace();
            radiusFactor = ((PercentDataSet) chartData.getSeries().get(0)).getRadiusFactor();
        }

        RectF boundRect = insetRect(bounds, radiusFactor);
        float width = halfWidth * radiusFactor;
        float height = halfHeight * radiusFactor;

        int count = 5;

        float minLength = 1;
        // concentric rings, alternating solid and dashed
        for (int i = 0; i < count; i++) {
            paint.setStrokeWidth(2);
            // The second and fourth rings get the dash effect; the others clear it so they are
            // stroked solid.
            if (i % 2 > 0) {
                paint.setPathEffect(dashPathEffect);
            } else {
                paint.setPathEffect(null);
            }

            // minLength runs 1, 0.8, 0.6, 0.4, 0.2, so with radiusFactor 1 and sliceSpace 0 the
            // factors passed to insetRect are those same five values; sliceSpace is the value the
            // factor would reach at minLength 0.
            canvas.drawArc(insetRect(bounds, (radiusFactor - sliceSpace) * minLength + sliceSpace),
                           0, 360f, true, paint);
            minLength = minLength - 0.2f;
        }

        // The center and the spoke length both use the smaller of the two scaled half sizes.
        float cx = boundRect.left + Math.min(width, height);
        float cy = boundRect.top + Math.min(width, height);
        // An empty sums list draws no spokes, so the division inside the loop never sees a zero
        // count.
        int colunm = sums.size();

        paint.setPathEffect(dashPathEffect);

        Path p = new Path();
        for (int i = 0; i < colunm; i++) {
            Path pathLine = new Path();
            pathLine.moveTo(cx, cy);
            // spokes are offset by half a sector
            float angle = -360 / colunm / 2 - i * 360 / colunm + 180;
            double angleRad = angle * Math.PI / 180;
            pathLine.lineTo((float) (cx + Math.min(width, height) * Math.sin(angleRad)),
                            (float) (cy + Math.min(width, height) * Math.cos(angleRad)));
            p.addPath(pathLine);
        }
        canvas.drawPath(p, paint);
    }

}
