/*
 * Draws the first series of a polar chart as wedges of one shared radius, starting at the angle
 * given by the chart's PolarChartStrategy. draw records the viewport rectangle, fetches the
 * strategy, fits a centred square and stores the half extents that insetRectFraction uses, then
 * calls drawPolarSectors. Each wedge is filled and then outlined, followed by an optional white
 * centre disc and, when animating, a DST_OUT sweep that erases the part not yet revealed.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.alibaba.dt.AChartsLib.chartData.entries.SizedEntry;
import com.alibaba.dt.AChartsLib.chartStrategys.PolarChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.PolarChartBase;

import java.util.Iterator;
import java.util.List;

import unnamed.ChartDecorator;
import unnamed.PercentDataSet;
import unnamed.ViewPortHandler;

public class PolarDecorator extends BlockDecorator {

    /**
     * Overwritten in draw, ending as the smaller half extent.
     */
    protected float radius;

    protected RectF bounds = new RectF();
    /**
     * Set in draw; insetRectFraction reads them, so it only gives sizes after draw has run.
     */
    protected float halfWidth;
    protected float halfHeight;
    protected float centerX, centerY;

    //圆弧起始角度
    protected float startAngle ;
    /**
     * Radii computed once on first call from the content size and reused afterwards.
     */
    protected Float innerRadiusCache, outerRadiusCache;
    protected final Xfermode xfermode =  new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    /**
     * Viewport content rectangle, refreshed at the start of every draw.
     */
    protected RectF viewportRect =new RectF();
    /**
     * Fetched on each draw, before drawPolarSectors reads its start angle.
     */
    protected PolarChartStrategy strategy;

    public PolarDecorator(Chart chart){
        super(chart);
    }

    @Override
    protected void init() {
        super.init();
        enabled = false;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getInnerRadius() {
        // 95% of half the shorter content side: a 200 by 200 content area gives 95.
        if(innerRadiusCache == null){
            float contentRadius = Math.min(chart.getContentWidth() / 2f, chart.getContentHeight() / 2f);
            innerRadiusCache = contentRadius * 0.95f;
        }
        return innerRadiusCache;
    }

    public float getOuterRadius() {
        if(outerRadiusCache == null) {
            outerRadiusCache = Math.min(chart.getContentWidth() / 2f, chart.getContentHeight() / 2f);
        }
        return outerRadiusCache;
    }

    protected RectF insetRectFraction(RectF rect, float ratio){
        // Copy shrunk on every side by (1 - ratio) times the smaller half extent; with half extent
        // 100, ratio 0.8 cuts 20 per side.
        RectF returnRect = new RectF(rect);
        float smallerSize = Math.min(halfWidth, halfHeight);
        returnRect.left +=  (1-ratio)*smallerSize;
        returnRect.right -=  (1-ratio)*smallerSize;
        returnRect.top +=  (1-ratio)*smallerSize;
        returnRect.bottom -=  (1-ratio)*smallerSize;
        return returnRect;
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        canvas.save();
        ViewPortHandler viewPortHandler = chart.getViewportHandler();
        viewportRect.left = viewPortHandler.offsetLeft();
        viewportRect.top = viewPortHandler.offsetTop();
        viewportRect.right = chart.getContentWidth() - viewPortHandler.offsetRight();
        viewportRect.bottom = chart.getContentHeight()- viewPortHandler.offsetBottom();

        // The cast requires the chart to be a PolarChartBase; any other chart type throws
        // ClassCastException here.
        strategy = ((PolarChartBase)chart).getPolarChartStrategy();

        radius = getOuterRadius() - getInnerRadius();
        halfWidth = (chart.getContentWidth() - viewPortHandler.offsetLeft() - viewPortHandler.offsetRight())/2;
        halfHeight = (chart.getContentHeight() - viewPortHandler.offsetTop() - viewPortHandler.offsetBottom()) / 2;

        float rad = Math.min(halfWidth, halfHeight);

        centerX = halfWidth; centerY = halfHeight;
        radius = rad;

        bounds.left = viewPortHandler.offsetLeft();
        bounds.top  = viewPortHandler.offsetTop();
        bounds.right = chart.getContentWidth() - viewPortHandler.offsetRight();
        bounds.bottom = chart.getContentHeight() - viewPortHandler.offsetBottom();
        // Trimming the longer side centres a square: a 300 by 500 viewport keeps x 0..300 and
        // takes y 100..400.
        if (halfWidth > halfHeight){
            bounds.left += halfWidth - halfHeight;
            bounds.right -= halfWidth - halfHeight;
        }else if (halfWidth < halfHeight){
            bounds.top += halfHeight - halfWidth;
            bounds.bottom -= halfHeight - halfWidth;
        }
        // A viewport with no area leaves nothing to draw; restoring first keeps save and restore
        // balanced.
        if (bounds.left >= bounds.right || bounds.top >= bounds.bottom){
            canvas.restore();
            return this;
        }
        drawPolarSectors(canvas);
        canvas.restore();
        return this;
    }

    protected void drawPolarSectors(Canvas canvas){
        // The strategy supplies the start angle on every draw, so sectors begin there rather than
        // where the last draw ended.
        startAngle = strategy.getStartAngle();
        chart.getChartData().getData();
        int selectedIndex = chart.getSelectedIndex() == null ? 0 : chart.getSelectedIndex();


        float right = bounds.right; float left = bounds.left; float left2 = bounds.left; float bottom = bounds.bottom; float top = bounds.top;
        float top2 = bounds.top;
        // only the first series is drawn
        Iterator iterator = chart.getChartData().getSeries().iterator();
        if (iterator.hasNext()){
            PercentDataSet ds = (PercentDataSet) iterator.next();
            float gap =  ds.getSliceSpace();
            // Every wedge uses this one radius ratio, not a value-scaled radius.
            float ringWidth = ds.getRadiusFactor();
            int[] colors = ds.getColors();
            int i=0;
            RectF bigRect = insetRectFraction(bounds,ringWidth);
            float bigRight = bigRect.right;
            float bigLeft = bigRect.left;
            for (SizedEntry entry: (List<SizedEntry>)ds.getEntries()){
                if (colors != null){
                    // i is folded back into the color range in place, so with three colors the
                    // fifth wedge uses colors[1].
                    if (i>= colors.length){
                        i %= colors.length;
                    }
                    paint.setColor(colors[i]);
                }else {
                    // Without a color list, the first seven palette colors cycle.
                    paint.setColor(chart.getChartPalette().colors[i % 7]);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawArc(insetRectFraction(bounds,ringWidth),startAngle,entry.getSize(),true,paint);
                // Outline pass over the same wedge, with stroke width from getLabelMode and color
                // from getIndex.
                paint.setStrokeWidth(ds.getLabelMode());
                paint.setAlpha(255);
                paint.setColor(ds.getIndex());
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(insetRectFraction(bounds,ringWidth),startAngle,entry.getSize(),true,paint);
                i++;
                // The next wedge starts where this one ended, its sweep in degrees.
                startAngle =  Math.abs(startAngle  + entry.getSize());
            }
            // A positive gap paints a white disc of radius gap times the smaller half extent over
            // the centre.
            if (gap>0){
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawArc(insetRectFraction(bounds,gap),270f,360f,true,paint);
            }
        }
        if (chart.getChartConfig().animated) {
            // The sweep is negative from 12 o'clock: phase 0.5 gives -180 degrees, erasing the
            // left half; the reset afterwards clears the xfermode so later drawing does not erase.
            float degree = (chart.getChartAnimator().getPhase() - 1)*360;

            paint.setColor(0xff454926);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(xfermode);
            canvas.drawArc(bounds,270f,degree,true,paint);
            //reset
            paint.reset();
        }

    }

}
