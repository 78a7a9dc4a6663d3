/*
 * Draws a crosshair through the data point nearest a touch on a numeric axis chart and reports the
 * chosen value to the chart's listener. onTouch finds the nearest point in pixels and stores it in
 * selectedPoint3, along with the selected x, y, weight and indices, then requests a redraw. draw
 * then renders lines through that stored point or, in select mode, through the point for the
 * chart's own selected index and set. CrosshairMarkerDecorator overrides drawCrosshair to draw a
 * label at the point instead.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.charts.AxisChart.BaseAxisChart;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.interfaces.ValueSelectedListener;

import java.util.List;

public class LineCrosshairDecorator extends BaseHighlightDecorator {
    private static String TAG = "zx";
    protected int selectedIndex3;
    /**
     * Pixel position of the last touch's nearest point; used by draw when the chart is not in
     * select mode.
     */
    protected float[] selectedPoint3;
    protected Double selectedXValue;
    protected Double selectedYValue;
    /**
     * Weight of the selected point, or null when its series has no weights.
     */
    protected Double selectedExtra;
    /**
     * Position among the series whose x-set id matches their range set, not the raw list index.
     */
    protected int selectedSeriesIndex;

    public LineCrosshairDecorator(Chart chart) {
        super(chart);
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#696969"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        if (chart.getChartData() == null) {
            return this;
        }

        // Select mode with both indices set takes priority over the last touch point.
        if (chart.isSelectMode() && chart.getSelectedIndex() != null && chart.getSelecetedSetIndex() != null) {
            float[] point = pointAt(chart.getSelectedIndex(), chart.getSelecetedSetIndex());
            drawCrosshairIfPresent(canvas, point);
        } else {
            drawCrosshairIfPresent(canvas, selectedPoint3);
        }
        return this;
    }

    /**
     * Returns null when either index is out of range. The x range check and the values both use
     * the set at the series index.
     */
    public float[] pointAt(Integer index, Integer series) {
        NumericAxisData chartData = (NumericAxisData)chart.getChartData();
        float[] point = null;

        // All six bounds checks must pass; for example index 5 with only 5 x values gives null,
        // and draw then skips the crosshair.
        if (index > -1
                && series > -1
                && series < chartData.getData().size()
                && index < ((RangeDataSet)chartData.getData().get(series)).getValues3().size()
                && series < chartData.getSeries().size()
                && index < ((WeightedPathDataSet)chartData.getSeries().get(series)).getEntries().size()) {
            point = new float[]{((Double)((RangeDataSet)chartData.getData().get(series)).getValues3().get((int)index)).floatValue(),
                    ((Double)((ValueEntry)((WeightedPathDataSet)chartData.getSeries().get(series)).getEntries().get((int)index)).getData()).floatValue()};
            // Converts the data pair to pixels in place, so the returned array is in screen
            // coordinates.
            chart.getTransformUtil().pointsToPixels(point);
        }

        return point;
    }

    @Override
    public void onTouch(View v, MotionEvent event) {
        // The base handler runs first; the rest is skipped for data that is not NumericAxisData or
        // for touches outside the content rectangle.
        super.onTouch(v, event);

        if (!(chart.getChartData() instanceof NumericAxisData)) {
            return;
        }

        if (isOutsideContentRect(event)) {
            return;
        }

        // X positions are recomputed when missing or while the chart's graphic buffer is not
        // ready.
        if (xPositions == null || !((BaseAxisChart)chart).getmChartGraphicBuffer().isReady()) {
            computeXPositions();
        }

        selectedPoint3 = findNearestPoint(event);
        chart.postInvalidate();

        // The listener is notified even when no point was near, in which case the index is -1 and
        // the values are null.
        if (chart.getSelectedListener() != null) {
            ((ValueSelectedListener)chart.getSelectedListener()).onValueSelected(Integer.valueOf(selectedIndex), selectedXValue, selectedYValue, selectedExtra);
        }
    }

    private void drawCrosshairIfPresent(Canvas canvas, float[] selectedPoint) {
        if (selectedPoint == null) {
            return;
        }
        drawCrosshair(canvas, selectedPoint);
    }

    @Override
    protected float[] findNearestPoint(MotionEvent event) {
        super.findNearestPoint(event);
        ChartData chartData = chart.getChartData();
        List rangeDataSets = chartData.getData();
        List pathDataSets = chartData.getSeries();
        float[] point = new float[2];
        float xTouch = event.getX();
        float yTouch = event.getY();
        float[] nearest = new float[2];
        Float dist = null;
        // counts only the series whose x values belong to them
        int matchedSets = 0;

        // Range sets and path sets are paired by list position, so the path list needs at least as
        // many items as the range list.
        for (int ii = 0;ii < rangeDataSets.size();ii++) {
            RangeDataSet rds = (RangeDataSet) rangeDataSets.get(ii);
            WeightedPathDataSet pds = (WeightedPathDataSet) pathDataSets.get(ii);
            if (pds.getXSetId() != rds.getId()) {
                continue;
            }

            List<Double> dataX = rds.getValues3();
            List dataY = pds.getEntries();
            List<Double> weights = pds.getWeights();
            // The y range depends on which axis the series is plotted against, so it is fetched
            // per series.
            Float[] rangeY = AxisRangeUtil.computeAxisRange(chart, pds.getYAxisLocation());

            for (int i = 0;i < dataX.size();i++) {
                // Indices past the y entries and null x or y values are skipped.
                if (i < dataY.size() && dataX.get(i) != null && ((ValueEntry)dataY.get(i)).getData() != null) {
                    point[0] = dataX.get(i).floatValue();
                    point[1] = ((Double)((ValueEntry)dataY.get(i)).getData()).floatValue();
                    chart.getTransformUtil().valuesToPixels(point, (float) chart.getChartData().getAxisMin(), (float) chart.getChartData().getAxisMax(), rangeY[0], rangeY[1]);
                    // only points within 100px of the touch in both directions are candidates
                    if (Math.abs(point[0] - xTouch) > 100.0f || Math.abs(point[1] - yTouch) > 100.0f) {
                        continue;
                    }
                    Float newDist = distance(point[0], point[1], xTouch, yTouch);
                    // The strict comparison keeps the first point found on a tie, so earlier
                    // series and indices win.
                    if (dist == null || dist > newDist) {
                        nearest[0] = point[0];
                        nearest[1] = point[1];
                        selectedXValue = dataX.get(i);
                        selectedYValue = ((Double)((ValueEntry)dataY.get(i)).getData());
                        if (weights.size() == 0) {
                            selectedExtra = null;
                        } else {
                            selectedExtra = weights.get(i);
                        }
                        selectedIndex = i;
                        // For example, if set 0 is skipped for a mismatched id and set 1 matches,
                        // points from set 1 get series index 0.
                        selectedSeriesIndex = matchedSets;
                        dist = newDist;
                    }
                }
            }
            matchedSets++;
        }
        // When no candidate was within range the selection is cleared, and the returned point
        // stays (0, 0), which drawCrosshair treats as nothing selected.
        if (dist == null) {
            selectedIndex = -1;
            selectedXValue = null;
            selectedYValue = null;
            selectedExtra = null;
        }
        return nearest;
    }

    private float distance(float x1, float y1, float x2, float y2) {
        // Plain Euclidean distance; the points (0, 0) and (3, 4) are 5 apart.
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2-y1, 2));
    }

    protected void drawCrosshair(Canvas canvas, float[] selectedPoint) {
        // Nothing is drawn for the (0, 0) no-selection point or when crosshairs are turned off in
        // the chart config.
        if ((selectedPoint[0] == 0 && selectedPoint[1] == 0)
                || chart.getChartConfig().crosshairConfig.disabled) {
            return;
        }
        canvas.save();
        NumericAxisData chartData = (NumericAxisData) chart.getChartData();

        paint.setStrokeWidth(chart.getChartConfig().crosshairConfig.lineWidth);
        if (chart.getChartConfig().crosshairConfig.dashed) {
            // Dashes are 10 px on and 4 px off.
            paint.setPathEffect(new DashPathEffect(new float[]{10, 4, 10, 4}, 0));
        }

        double left = chartData.getAxisMin();
        double right = chartData.getAxisMax();
        // The corners (axis min, min value) and (axis max, max value), once in pixels, give the
        // left and right ends of the horizontal line and the top and bottom ends of the vertical
        // one.
        float[] horizontal_points = new float[] {
                (float)left, (float)chartData.getMinValue(),
                (float)right, (float)chartData.getMaxValue()
        };
        chart.getTransformUtil().pointsToPixels(horizontal_points);

        Path horizontalLine = new Path();
        // The horizontal line spans the data area's width at the selected y; the vertical line
        // runs between the pixel heights of the minimum and maximum values at the selected x.
        horizontalLine.moveTo(horizontal_points[0], selectedPoint[1]);
        horizontalLine.lineTo(horizontal_points[2], selectedPoint[1]);

        Path verticalLine = new Path();
        verticalLine.moveTo(selectedPoint[0], horizontal_points[1]);
        verticalLine.lineTo(selectedPoint[0], horizontal_points[3]);

        canvas.drawPath(horizontalLine, paint);
        canvas.drawPath(verticalLine, paint);

        canvas.restore();
    }

}
