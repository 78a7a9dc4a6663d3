/*
 * Draws a stacked radial sector chart: each series is drawn as a run of wedges from 12 o'clock,
 * each wedge's radius scaled by what is left of its category's sum after the series before it.
 * draw fits a centred square into the viewport and stores the half extents that insetRect needs,
 * then drawSectors walks the series. A white disc can cover the centre, and when animation is on a
 * DST_OUT sweep erases the part not yet revealed.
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
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartDecorator;
import unnamed.PieDataSet;
import unnamed.SumChartData;
import unnamed.ViewPortHandler;

public class PieDecorator extends BlockDecorator {

    /**
     * Overwritten in draw, first with outer minus inner radius, then with the smaller half extent.
     */
    protected float ringWidth;

    protected RectF bounds = new RectF();
    /**
     * Half the viewport's width and height, set in draw; insetRect reads them, so it only gives
     * sizes after draw has run.
     */
    float halfWidth;
    float halfHeight;
    protected float centerX, centerY;

    //圆弧起始角度
    protected float startAngle = 270f;
    /**
     * Radii computed once on first call from the content size and reused afterwards.
     */
    protected Float innerRadiusCache, outerRadiusCache;
    protected final Xfermode xfermode =  new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    //间隔
    protected float gap = 5f;
    protected float initialAngle = 270f;

    public PieDecorator(Chart chart){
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
        // Inner radius is 95% of half the shorter content side: a 400 by 300 content area gives
        // 142.5 against an outer 150.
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

    protected RectF insetRect(RectF rect, double ratio){
        // Returns a copy shrunk on every side by (1 - ratio) times the smaller half extent. With a
        // 300-pixel square (half extent 150), ratio 1 keeps it, 0.5 cuts 75 per side and 0
        // collapses it to the centre.
        RectF returnRect = new RectF(rect);
        float smallerSize = Math.min(halfWidth, halfHeight);
        returnRect.left  += (1-ratio)*smallerSize;
        returnRect.right -= (1-ratio)*smallerSize;
        returnRect.top += (1-ratio)*smallerSize;
        returnRect.bottom -= (1-ratio)*smallerSize;
        return returnRect;
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        canvas.save();
        ringWidth = getOuterRadius() - getInnerRadius();
        // Half the cached ring width; each wedge outline in drawSectors sets its own width over
        // this.
        paint.setStrokeWidth(ringWidth / 2);
        ViewPortHandler viewPortHandler = chart.getViewportHandler();

        halfWidth = (chart.getContentWidth() - viewPortHandler.offsetLeft() - viewPortHandler.offsetRight())/2;
        halfHeight = (chart.getContentHeight() - viewPortHandler.offsetTop() - viewPortHandler.offsetBottom()) / 2;

        float rad = Math.min(halfWidth, halfHeight);

        centerX = halfWidth; centerY = halfHeight;
        ringWidth = rad;



        bounds.left = viewPortHandler.offsetLeft();
        bounds.top  = viewPortHandler.offsetTop();
        bounds.right = chart.getContentWidth() - viewPortHandler.offsetRight();
        bounds.bottom = chart.getContentHeight() - viewPortHandler.offsetBottom();
        // Trimming the longer side leaves a centred square so arcs come out circular: 400 by 300
        // with no offsets becomes x 50..350 by y 0..300.
        if (halfWidth > halfHeight){
            bounds.left += halfWidth - halfHeight;
            bounds.right -= halfWidth - halfHeight;
        }else if (halfWidth < halfHeight){
            bounds.top += halfHeight - halfWidth;
            bounds.bottom -= halfHeight - halfWidth;
        }
        // A viewport with no area leaves nothing to draw; the canvas is restored first to keep
        // save and restore balanced.
        if (bounds.left >= bounds.right || bounds.top >= bounds.bottom){
            canvas.restore();
            return this;
        }
        drawSectors(canvas);
        canvas.restore();
        return this;
    }

    protected void drawSectors(Canvas canvas){
        SumChartData data = (SumChartData) chart.getChartData();
        List<Double> sums = new ArrayList<>();
        // sums is a working list: each series subtracts its predecessor's value per category, so
        // radii shrink series by series.
        sums.addAll(data.getSums());
        // Without a selection the index falls back to 0, but the highlight below also requires a
        // selection to exist.
        int selectedIndex = chart.getSelectedIndex() == null ? 0 : chart.getSelectedIndex();
        PieDataSet sDs = null;
        int scount = 0;
        for (PieDataSet ds : (List<PieDataSet>)chart.getChartData().getSeries()){
            float gap =  ds.getSliceSpace();
            float ringWidth = ds.getRadiusFactor();
            int[] colors = ds.getColors();

            // Every series restarts at 270 degrees, which Android draws at 12 o'clock because
            // angles run clockwise from 3 o'clock.
            startAngle = 270f;
            insetRect(bounds,ringWidth);
            int i=0;
            for (SizedEntry entry: (List<SizedEntry>)ds.getEntries()){
                Double sumProtect;
                // The first series subtracts nothing; later ones subtract the previous series'
                // value for the same category, and reductions accumulate, e.g. a sum of 100 and a
                // previous value of 40 leave 60.
                if (scount ==0){
                    sumProtect = 0d;
                }else {
                    sumProtect = (Double)((SizedEntry)sDs.getEntries().get(i)).getData();
                }
                sums.set(i, sums.get(i) - sumProtect);
                if (colors != null){
                    // Colors cycle through the set's list, or through the first seven palette
                    // colors when it has none.
                    paint.setColor(colors[i % colors.length]);
                }else {
                    paint.setColor(chart.getChartPalette().colors[i % 7]);
                }
                paint.setStyle(Paint.Style.FILL);
                // Ratio is the remaining sum scaled into (ringWidth - gap) plus gap: ringWidth 1,
                // gap 0, remaining 50 and max 100 give 0.5, half the square.
                canvas.drawArc(insetRect(bounds, sums.get(i) * (ringWidth - gap) / data.getMaxValue() + gap),startAngle,entry.getSize(),true,paint);
                // Only on the last series and only for the selected category, a white wedge at
                // alpha 0x78 over the full bounds marks the selection unless highlighting is
                // disabled.
                if (chart.getSelectedIndex()!=null && selectedIndex == i && scount == chart.getChartData().getSeries().size()-1){
                    if (!chart.getChartConfig().highlight.disabled){
                        paint.setColor(Color.parseColor("#FFFFFF"));
                        paint.setAlpha(0x78);
                        canvas.drawArc(bounds,startAngle,entry.getSize(),true,paint);
                    }

                }
                // Outline pass over the same wedge, with stroke width from getLabelMode and color
                // from getIndex.
                paint.setStrokeWidth(ds.getLabelMode());
                paint.setAlpha(255);
                paint.setColor(ds.getIndex());
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(insetRect(bounds, sums.get(i) * (ringWidth - gap) / data.getMaxValue() + gap),startAngle,entry.getSize(),true,paint);

                i++;
                // The next wedge starts where this one ended, its sweep in degrees.
                startAngle =  Math.abs(startAngle  + entry.getSize());
            }
            // A positive gap paints a white disc of radius gap times the smaller half extent over
            // the centre after each series.
            if (gap>0){
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawArc(insetRect(bounds,gap),270f,360f,true,paint);
            }
            scount++;
            sDs = ds;
        }
        if (chart.getChartConfig().animated) {
            // The sweep is negative from 12 o'clock: phase 0.25 gives -270 degrees, erasing all
            // but the first clockwise quarter; the reset afterwards clears the xfermode so later
            // drawing does not erase.
            float degree = (chart.getChartAnimator().getPhase() - 1)*360;

            paint.setColor(0xff454926);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(xfermode);
            canvas.drawArc(bounds,270f,degree,true,paint);
            //reset
            paint.reset();
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Puts the sweep back at 12 o'clock for the next draw.
        startAngle = 270f;
    }
}
