/*
 * Paints the radar web: five nested filled bands (circles when circular is set, polygons
 * otherwise), then grey spokes with a text label at each tip, and last the same animated sweep
 * mask as the data renderer, here over the viewport's content area. It subclasses
 * RadarDataRenderer but replaces drawSectors entirely, so it draws no series outlines. Polygon
 * corners use the same angle formula and center as RadarDataRenderer, so the data outlines line up
 * with the web. The class starts disabled with a light grey stroke.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

import unnamed.ValueRangeData;
import unnamed.PercentDataSet;
import unnamed.ValueSeries;
import unnamed.ViewPortHandler;

public class RadarWebRenderer extends RadarDataRenderer {

    /**
     * Set to false in the constructor and changed nowhere in this class, so the polygon branch is
     * the one taken.
     */
    private boolean circular;
    /**
     * Refilled on each draw from the viewport offsets and used as the bounds of the sweep overlay.
     */
    private RectF sweepRect = new RectF();

    public RadarWebRenderer(Chart chart) {
        super(chart);
        circular = false;
    }

    @Override
    protected void init() {
        super.init();
        enabled = false;

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#e3e3e3"));
        paint.setStrokeWidth(2f);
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
        ViewPortHandler handler = chart.getViewportHandler();
        sweepRect.left = handler.getOffsetLeft();
        sweepRect.top = handler.getOffsetTop();
        sweepRect.right = chart.getContentWidth() - handler.getOffsetRight();
        sweepRect.bottom = chart.getContentHeight() - handler.getOffsetBottom();
        ValueRangeData chartData = (ValueRangeData) chart.getChartData();
        double maxVal = chartData.getMaxValue();
        double minVal = chartData.getMinValue();
        // Scale of the current band: 1, 0.8, 0.6, 0.4, 0.2 across the five passes, outermost
        // first, so each smaller fill paints over the middle of the one before and leaves a ring
        // of its color.
        float minLength = 1;

        float sliceSpace = 0f;
        float radiusFactor = 1f;
        if (null != chartData.getSeries() && chartData.getSeries().size() > 0) {
            sliceSpace = ((PercentDataSet) chartData.getSeries().get(0)).getSliceSpace();
            radiusFactor = ((PercentDataSet) chartData.getSeries().get(0)).getRadiusFactor();
        }

        RectF boundRect = insetRect(bounds, radiusFactor);
        float width = halfWidth * radiusFactor;
        float height = halfHeight * radiusFactor;

        float cx = boundRect.left + Math.min(width, height);
        float cy = boundRect.top + Math.min(width, height);
        int colunm = ((ValueSeries) chartData.getData().get(0)).getEntries().size();

        if (circular) {
            float count = 5;
            // concentric filled circles, alternating grey and white
            for (int i = 0; i < count; i++) {
                paint.setStrokeWidth(2);
                // Here odd passes are grey, so the outermost circle is white; the polygon branch
                // is the reverse.
                if (i % 2 != 0) {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setColor(Color.parseColor("#e3e3e3"));
                } else {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setColor(Color.parseColor("#FFFFFF"));
                }

                // With a full 360-degree sweep and a fill style, useCenter false still fills the
                // whole oval.
                canvas.drawArc(
                        insetRect(bounds, (radiusFactor - sliceSpace) * minLength + sliceSpace),
                        0, 360f, false, paint);
                minLength = minLength - 0.2f;
            }
        } else {
            float count = 5;

            // concentric filled polygons, alternating grey and white
            for (int i = 0; i < count; i++) {
                Path p = new Path();
                paint.setStrokeWidth(2);
                if (i % 2 == 0) {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setColor(Color.parseColor("#e3e3e3"));
                } else {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setColor(Color.parseColor("#FFFFFF"));
                }

                for (int j = 0; j < colunm; j++) {
                    // Integer degrees: with 4 axes corner 1 is at 1*360/4+180 = 270, where sin is
                    // -1 and cos is 0, so it lies left of the center; corner 0, at 180, points
                    // straight up.
                    float angle = j * 360 / colunm + 180;
                    double angleRad = angle * Math.PI / 180;
                    double ox = cx + (Math.min(width, height) * minLength * Math.sin(
                            angleRad));
                    double oy = cy + (
                            Math.min(width, height) * minLength * Math.cos(angleRad));
                    if (j == 0) {
                        p.moveTo((float) ox, (float) oy);
                    } else {
                        p.lineTo((float) ox, (float) oy);
                    }
                }
                p.close();
                canvas.drawPath(p, paint);

                minLength = minLength - 0.2f;
            }
        }

        // All spokes go into one path, so they are stroked in a single draw after the labels.
        Path pathBone = new Path();
        paint.setColor(Color.parseColor("#bbbbbb"));
        paint.setStrokeWidth(5);
        // Labels are the first data series' values, read by axis index, so that list needs at
        // least one entry per axis.
        List<String> title = ((ValueSeries) chartData.getData().get(0)).getValues();
        for (int i = 0; i < colunm; i++) {
            Path pathLine = new Path();
            pathLine.moveTo(cx, cy);
            float angle = i * 360 / colunm + 180;
            double angleRad = angle * Math.PI / 180;

            pathLine.lineTo((float) (Math.min(width, height) * Math.sin(angleRad) + cx),
                            (float) (Math.min(width, height) * Math.cos(angleRad) + cy));
            pathBone.addPath(pathLine);
            // Each label is anchored at its spoke's outer end; drawLabel switches the paint to
            // fill, which is why the style is set back to stroke before the spokes are drawn.
            drawLabel(canvas, (float) (cx + Math.min(width, height) * Math.sin(angleRad)),
                      (float) (cy + Math.min(width, height) * Math.cos(angleRad)), cx, cy,
                      title.get(i));
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(pathBone, paint);

        //draw Sector overlay
        if (chart.getChartConfig().animated) {
            // The same mask as RadarDataRenderer, with sweep 0 at phase 1, but drawn over
            // sweepRect rather than bounds.
            float sectorAngle = (chart.getChartAnimator().getPhase() - 1) * 360;
            paint.setColor(-12236506);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(xfermode);
            canvas.drawArc(sweepRect, 270, sectorAngle, true, paint);
            paint.reset();
        }
    }

    /**
     * Places val at the spoke tip (x, y), aligned by where the tip lies relative to the center
     * (cx, cy), with text size 35.
     */
    protected void drawLabel(Canvas canvas, float x, float y, float cx, float cy, String val) {
        paint.setTextSize(35);
        paint.measureText(val);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative and bottom positive, so this is minus a third of the line height; for
        // top -33 and bottom 9 it is -14.
        float fontWidth = (fm.top - fm.bottom) / 3;
        float xOffset = x - cx;
        float yOffset = y - cy;

        // Tips within 30 pixels of the vertical center line are centered; tips to the right are
        // left-aligned and tips to the left right-aligned, so the text runs away from the web.
        if (Math.abs(xOffset) < 30) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else if (xOffset > 0) {
            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
        }
        // Below the center the baseline drops by the full line height (42 in the example); above
        // it, it rises by two thirds (28).
        if (yOffset > 0) {
            y = y - fontWidth * 3;
        } else {
            y = y + fontWidth * 2;
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(val, x, y, paint);
    }

}
