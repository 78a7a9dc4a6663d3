/*
 * Turns touches on a pie chart into a selected slice and draws a label at the touch. onTouch
 * clears select mode and ignores touches outside the pie circle. It then asks findNearestPoint for
 * the slice index from the touch angle, stores that index and the raw touch position, and requests
 * a redraw. findNearestPoint also writes the index to the chart, where PieArcDecorator reads it;
 * draw then shows the label built from the stored index.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartData.entries.SizedEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

public class PieTouchDecorator extends BaseHighlightDecorator {
    private int seriesIndex = 0;
    /**
     * Raw touch position in pixels, used only to place the label.
     */
    private float[] touchPoint = new float[2];
    /**
     * Holds {slice index, 0}; null until the first touch, which keeps the marker hidden.
     */
    private Float[] selectedPoint2 = new Float[2];
    private LabelLayout labelHolder;
    /**
     * Set on the first computeRadius call and kept after that, while the centre is recomputed on
     * every call.
     */
    private Float radius = null;
    private Float centerX = null;
    private Float centerY = null;

    public PieTouchDecorator(Chart chart) {
        super(chart);
    }


    @Override
    protected void initPaints() {
        super.initPaints();
        enabled = true;
        labelHolder = new PieLabelLayout(chart);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        if (chart.getChartData() == null) {
            return this;
        }
        drawMarker(canvas, seriesIndex);
        return this;
    }

    protected void drawMarker(Canvas canvas, int seriesIdx) {
        if (selectedPoint2[0] == null || selectedPoint2[1] == null) {
            return;
        }
        canvas.save();

        if (chart.getChartConfig().markerConfig.disabled) {
            return;
        }
        // The label is given the slice index as its first value.
        labelHolder.update(new float[]{selectedPoint2[0], selectedPoint2[1]});
        labelHolder.getView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        labelHolder.getView().layout(0, 0, labelHolder.getView().getMeasuredWidth(), labelHolder.getView().getMeasuredHeight());
        // If the label fits with its top-left at the touch, it goes there. Otherwise it moves left
        // and up by the overflow, clamped so it never moves right or down: an x overflow of 40
        // moves it 40 px left, one of −10 not at all.
        if (LabelPositioner.fitsAtPoint(chart, labelHolder.getView(), touchPoint)) {
            canvas.translate(touchPoint[0], touchPoint[1]);
        } else {
            float bubbleAnchorX = LabelPositioner.overflowX(chart, labelHolder.getView(), touchPoint);
            bubbleAnchorX = (bubbleAnchorX < 0) ? 0 : bubbleAnchorX;

            float arrowPointY = LabelPositioner.overflowY(chart, labelHolder.getView(), touchPoint);

            // shift back only by a non-negative overflow
            arrowPointY = (arrowPointY < 0) ? 0 : arrowPointY;

            canvas.translate(touchPoint[0] - bubbleAnchorX, touchPoint[1] - arrowPointY);
        }

        labelHolder.getView().draw(canvas);
        labelHolder.reset();
        canvas.restore();
    }

    @Override
    public void onTouch(View v, MotionEvent event) {
        // Touch selection replaces any programmatic selection.
        chart.setSelectMode(false);

        if (isOutsideViewport(event)) {
            return;
        }

        // Lets the config decide whether parent views may take over the gesture.
        if (chart.getChartConfig().disallowParentIntercept) {
            chart.requestDisallowInterceptTouchEvent(true);
        } else {
            chart.requestDisallowInterceptTouchEvent(false);
        }

        float[] selected = findNearestPoint(event);
        selectedPoint2[0] = selected[0];
        selectedPoint2[1] = selected[1];
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();
        chart.postInvalidate();
    }

    @Override
    protected float[] findNearestPoint(MotionEvent event) {
        computeRadius();
        float x = event.getX() - centerX;
        // y is flipped so that up is positive.
        float y = centerY - event.getY();
        double offset = Math.sqrt(x * x + y * y);
        double cos = x / offset;
        double sin = y / offset;
        // The angle is measured clockwise from twelve o'clock into 0–360: a touch straight right
        // gives 90, and one down-right at 45° gives asin 45, then 180 − 45 = 135. A touch exactly
        // at the centre gives offset 0 and a NaN angle, so no running total exceeds it and the
        // index equals the entry count.
        double startAngle = Math.toDegrees(Math.asin(cos));
        if (cos > 0) {
            if (!(sin > 0)) {
                startAngle = 180 - startAngle;
            }
        } else {
            if (sin < 0) {
                startAngle = 180 - startAngle;
            } else {
                startAngle += 360;
            }
        }
        float cumulativeAngle = 0;
        int seriesCount = 0;
        int entrySelected = 0;

        // only the first series is looked at; past the last slice the index equals the entry count
        for (ChartDataSet set : (List<ChartDataSet>) chart.getChartData().getSeries()) {
            if (seriesCount > 0) break;

            int entry;
            for (entry = 0;entry < set.getEntries().size();entry++) {
                // The first slice whose running end passes the angle is chosen; with sizes 90, 90,
                // 180 an angle of 135 stops at entry 1.
                cumulativeAngle += ((SizedEntry)set.getEntries().get(entry)).getSize();
                if (cumulativeAngle > startAngle) {
                    break;
                }
            }
            entrySelected = entrySelected + entry;
            seriesCount++;
        }
        // Stored on the chart as well as returned; the second value is always 0.
        chart.setSelectedIndex(entrySelected);
        return new float[]{entrySelected, 0};
    }

    /**
     * The centre is half the content size; for 800 × 600 it is (400, 300) with radius 300.
     */
    public float computeRadius() {
        centerX = (chart.getContentWidth() / 2f);
        centerY = (chart.getContentHeight() / 2f);
        if (radius == null) {
            radius = Math.min(centerX, centerY);
        }
        return radius;
    }

    @Override
    public boolean isOutsideViewport(MotionEvent event) {
        if (event == null) {
            return true;
        }

        // Until computeRadius has run, the centre is unknown and every touch counts as inside, so
        // the first touch always gets through.
        if (centerX != null && centerY != null) {
            float x = event.getX();
            float y = event.getY();
            if (Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2)) > computeRadius()) {
                return true;
            }
        }
        return false;
    }
}
