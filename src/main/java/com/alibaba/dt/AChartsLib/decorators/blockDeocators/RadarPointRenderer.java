/*
 * Draws the points of each series as circles inside the chart's content area, then draws the
 * inherited background under the same clip. The data is read from the chart on every draw unless
 * autoUpdate is switched off; in that case the value passed to setChartData is used. Each data set
 * is paired by index with a series, and its values become pixel pairs rescaled to that series'
 * y-axis range. One circle per non-null entry goes into a path, which is stored on the series,
 * painted with its color or gradient, and marked clean.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;

import java.util.List;

import unnamed.AxisRangeUtils;
import unnamed.ChartDecorator;
import unnamed.NumericAxisData;
import unnamed.RangeDataSet;
import unnamed.ViewPortHandler;
import unnamed.WeightedPathDataSet;

/**
 * Draw the points as circles<br>
 * no radius data will use default value(18)
 */
public class RadarPointRenderer extends BackgroundDecorator {

    private NumericAxisData chartData;

    /**
     * True from construction; while it is true, drawLayer replaces chartData with the chart's data
     * on every call.
     */
    private boolean autoUpdate;

    public RadarPointRenderer(Chart chart) {
        super(chart);
        autoUpdate = true;
    }

    @Override
    protected void init() {
        super.init();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2f);
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        // The clip spans the area between the viewport offsets and covers both the circles and the
        // background; restore removes it when this call ends.
        canvas.save();
        canvas.clipRect(chart.getViewportHandler().getOffsetLeft(),
                        chart.getViewportHandler().getOffsetTop(),
                        (chart.getContentWidth() - chart.getViewportHandler().getOffsetRight()),
                        (chart.getContentHeight() - chart.getViewportHandler().getOffsetBottom()));
        drawLayer(canvas);
        drawBackground(canvas);
        canvas.restore();
        return this;
    }

    public void drawLayer(Canvas canvas) {
        if (this.autoUpdate) {
            chartData = (NumericAxisData) chart.getChartData();
        }
        if (chartData == null) {
            return;
        }
        drawCircles(canvas);
    }

    /**
     * Turning this off keeps whatever setChartData stored; if nothing was stored, drawLayer
     * returns without drawing.
     */
    public void setAutoUpdate(boolean val) {
        autoUpdate = val;
    }

    public void setChartData(NumericAxisData data) {
        chartData = data;
    }

    private void drawCircles(Canvas canvas) {
        List dataSets = chartData.getData(); //RangeDataSet
        List series = chartData.getSeries(); //WeightedPathDataSet
        // Returns when either list is null, since the loop needs both.
        if (dataSets == null || series == null) {
            return;
        }

        float[] pixelPoints = new float[2];
        ViewPortHandler handler = chart.getViewportHandler();

        // The constructor's right and bottom are replaced at once by the content size minus the
        // offsets, giving the box that gradient fractions are measured against.
        RectF contentRect = new RectF(handler.getOffsetLeft(), handler.getOffsetTop(),
                                      handler.getOffsetRight(), handler.getOffsetBottom());
        contentRect.right = chart.getContentWidth() - handler.getOffsetRight();
        contentRect.bottom = chart.getContentHeight() - handler.getOffsetBottom();
        contentRect.left = handler.getOffsetLeft();
        contentRect.top = handler.getOffsetTop();

        // series is read at the same index, so it needs at least as many elements as dataSets.
        for (int axis = 0; axis < dataSets.size(); axis++) {
            RangeDataSet dataSet = (RangeDataSet) dataSets.get(axis);
            WeightedPathDataSet weightData = (WeightedPathDataSet) series.get(axis);

            // Only pairs whose series x-axis location matches the data set's location are drawn.
            if (!(weightData.getXAxisLocation() == dataSet.getLocation())) {
                continue;
            }

            Path path = new Path();

            List<Double> radius = dataSet.getValues3();
            List<Double> xVals = weightData.getWeights();
            float[] pixelYVals = chart.getTransformUtil().toPixels(radius, weightData.getEntries());
            // scalePoints receives the pixel values along with the data's overall axis minimum and
            // maximum and the range computed for this series' y-axis location.
            Float[] dataAxisRange = AxisRangeUtils.computeAxisRange(chart,
                                                                    weightData.getYAxisLocation());
            float dataRangeMin = (float) chartData.getAxisMin();
            float dataRangeMax = (float) chartData.getAxisMax();
            chart.getTransformUtil().scalePoints(pixelYVals, dataRangeMin, dataRangeMax,
                                                 dataAxisRange[0].floatValue(), dataAxisRange[1].floatValue());
            // i walks the data set's entries but stops at the series' entry count; j moves two
            // slots per entry, even for entries skipped later, so each pixel pair stays matched to
            // its entry index.
            for (int i = 0, j = 0; i < dataSet.getEntries().size(); i++) {
                if (i >= weightData.getEntries().size()) {
                    break;
                }

                // With an empty weights list every circle gets radius 18; otherwise the weight at
                // index i is the radius.
                Double radiusY = (xVals.size() == 0 ? Double.valueOf(18) : xVals.get(i));

                // each point takes two consecutive values (x, y)
                pixelPoints[0] = pixelYVals[j++];
                pixelPoints[1] = pixelYVals[j++];

                ValueEntry e = (ValueEntry) weightData.getEntries().get(i);

                // Entries without data add no circle, though their pixel pair was already consumed
                // above.
                if (e.getData() == null) {
                    continue;
                }
                path.addCircle(pixelPoints[0], pixelPoints[1], radiusY.floatValue(),
                               Path.Direction.CCW);
            }
            // The circle path is stored on the series before the transform below is applied.
            weightData.setLinePath(path);

            //transform this line
            if (isClipped()) {
                chart.getTransformUtil().transformPath(path);
            }

            paint.setColor(weightData.getColor());
            // Gradient endpoints are fractions of the content rect: with left 0, width 400 and
            // startFractions[0] 0.5 the start x is 200; CLAMP extends the end colors past both
            // endpoints.
            if ((null != weightData.getRenderData()) && (weightData.getRenderData().gradientType
                    .equals("lineargradient"))) {
                LinearGradient lgrad = new LinearGradient(
                        contentRect.left + (contentRect.width() * weightData.getRenderData().startFractions[0]),
                        contentRect.top + (contentRect.height() * weightData.getRenderData().startFractions[1]),
                        contentRect.left + (contentRect.width() * weightData.getRenderData().endFractions[0]),
                        contentRect.top + (contentRect.height() * weightData.getRenderData().endFractions[1]),
                        weightData.getRenderData().colors,
                        weightData.getRenderData().positions, Shader.TileMode.CLAMP);
                paint.setShader(lgrad);
            } else {
                // Clears any shader left by an earlier series so that the plain color applies.
                paint.setShader(null);
                paint.setColor(weightData.getColor());
            }

            paint.setStrokeWidth(weightData.getLineWidth());
            canvas.drawPath(path, paint);
            // reset wipes color, shader and style; antialiasing, fill-and-stroke and full alpha
            // are restored for the next series, which sets its own color and width.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAlpha(255);
            // Clears the series' dirty flag once its path has been built and drawn.
            weightData.setDirty(false);
        }
    }

}
