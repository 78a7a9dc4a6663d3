/*
 * Draws each series of a radar chart as a closed outline with one vertex per axis, then optionally
 * masks the result with an animated sweep. Vertices use the same angle formula and center as the
 * web renderers. A vertex's distance from the center grows with the entry's value above the chart
 * minimum, divided by that axis's value from getValues. The decorator starts disabled and draws
 * with a stroke paint, which it restores at the end.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;

import java.util.List;

import unnamed.HighlightPieDataSet;
import unnamed.PercentDataSet;
import unnamed.ValueRangeData;
import unnamed.ValueSeries;

public class RadarDataRenderer extends PieDecorator {

    public RadarDataRenderer(Chart chart) {
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        enabled = false;

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void drawSectors(Canvas canvas) {
        ValueRangeData chartData = (ValueRangeData) chart.getChartData();
        List dataSets = chartData.getSeries();
        List<Double> Values = chartData.getValues();
        double maxVal = chartData.getMaxValue();
        double minVal = chartData.getMinValue();

        float sliceSpace = 0f;
        float radiusFactor = 1f;
        // Only the first series sets the slice space and radius factor; the defaults stay when
        // there is none.
        if (null != chartData.getSeries() && chartData.getSeries().size() > 0) {
            sliceSpace = ((PercentDataSet) chartData.getSeries().get(0)).getSliceSpace();
            radiusFactor = ((PercentDataSet) chartData.getSeries().get(0)).getRadiusFactor();
        }

        RectF boundRect = insetRect(bounds, radiusFactor);
        float width = halfWidth * radiusFactor;
        float height = halfHeight * radiusFactor;

        float cx = boundRect.left + Math.min(width, height);
        float cy = boundRect.top + Math.min(width, height);
        // The axis count is the first data series' entry count, and it sets the angle step for
        // every series.
        int colunm = ((ValueSeries) chartData.getData().get(0)).getEntries().size();

        // draw line
        for (HighlightPieDataSet set : (List<HighlightPieDataSet>) dataSets) {
            Path p = new Path();
            boolean started = false;
            for (int j = 0; j < set.getEntries().size(); j++) {

                ValueEntry e = (ValueEntry) set.getEntries().get(j);
                // Null entries are skipped, so the outline joins their neighbouring vertices
                // directly.
                if (e.getData() == null) {
                    continue;
                }

                // With 5 axes, vertex 1 sits at 1*360/5+180 = 252 degrees; vertex 0, at 180,
                // points straight up.
                double angle = j * 360 / colunm + 180;
                double angleRad = angle * Math.PI / 180;

                // distance from the center is scaled by the value of this axis
                double ox = cx + Math.min(width, height) / Values.get(j) * (
                        (Double) e.getData() - chartData.getMinValue()) * Math.sin(angleRad);
                // Example: min(width, height) 100, axis value 50, entry 30 and minimum 10 give a
                // distance of 100/50*20 = 40 pixels.
                double oy = cy + Math.min(width, height) / Values.get(j) * (
                        (Double) e.getData() - chartData.getMinValue()) * Math.cos(angleRad);

                // The first kept entry starts the path; close then links the last vertex back to
                // it.
                if (!started) {
                    p.moveTo((float) ox, (float) oy);
                    started = true;
                } else {
                    p.lineTo((float) ox, (float) oy);
                }
            }
            p.close();
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getStrokeWidth());
            canvas.drawPath(p, paint);
        }

        //draw Sector overlay
        if (chart.getChartConfig().animated) {
            // At phase 1 the sweep is 0 and nothing is covered; at phase 0.25 it is -270 degrees,
            // drawn from 270 with the shared xfermode.
            float sectorAngle = (chart.getChartAnimator().getPhase() - 1) * 360;
            paint.setColor(-12236506);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(xfermode);
            canvas.drawArc(bounds, 270, sectorAngle, true, paint);
            // reset drops the fill style and the xfermode; the lines below restore the
            // antialiasing and stroke style that init set.
            paint.reset();
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

}
