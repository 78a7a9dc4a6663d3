/*
 * Draws a value label at the crosshair point that the inherited touch logic selects. On each
 * crosshair draw, the data values at the recorded series and index are passed to the label. The
 * view is then measured and laid out by hand, and the canvas is moved so the label hangs below the
 * point or is pulled back when it would overflow.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;

public class CrosshairMarkerDecorator extends LineCrosshairDecorator {
    private CrosshairLabel crosshairLabel;

    public CrosshairMarkerDecorator(Chart chart) {
        super(chart);
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        crosshairLabel = new CrosshairLabel(chart);
    }

    @Override
    protected void drawCrosshair(Canvas canvas, float[] selectedPoint) {
        // With no label, no point or markers turned off, nothing is drawn; the save and restore
        // pair leaves the canvas unchanged.
        if (crosshairLabel == null || selectedPoint == null || chart.getChartConfig().markerConfig.disabled) {
            canvas.save();
            canvas.restore();
            return;
        }

        // A point of (0, 0) means no selection: findNearestPoint leaves its result at zero when no
        // data point lies near the touch.
        if (selectedPoint[0] == 0 && selectedPoint[1] == 0) {
            return;
        }
        ChartData chartData = chart.getChartData();

        // These are data values, not pixels, and go only into the label's content; placement below
        // uses the pixel point.
        float xPos = ((Double) ((RangeDataSet) chartData.getData().get(selectedSeriesIndex)).getValues3().get((int) selectedIndex)).floatValue();
        float yPos = ((Double)((ValueEntry) ((WeightedPathDataSet) chartData.getSeries().get(selectedSeriesIndex))
                .getEntries().get(selectedIndex)).getData()).floatValue();
        float[] anchor = new float[]{xPos, yPos};
        crosshairLabel.updateForSeries(anchor, selectedSeriesIndex);
        canvas.save();
        crosshairLabel.getView().measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        crosshairLabel.getView().layout(0, 0, crosshairLabel.getView().getMeasuredWidth(), crosshairLabel.getView().getMeasuredHeight());
        // When the label fits centred, its top-left goes to (x − width/2, y); for x = 500 and a
        // 200 px wide label that is 400. Otherwise the overflow amounts from LabelPositioner are
        // subtracted from that position.
        if (LabelPositioner.fitsCentered(chart, crosshairLabel.getView(), selectedPoint, false)) {
            canvas.translate(selectedPoint[0] - crosshairLabel.getView().getMeasuredWidth()/2, selectedPoint[1]);
        } else {
            float bubbleAnchorX = LabelPositioner.overflowXCentered(chart, crosshairLabel.getView(), selectedPoint, false);
            float arrowPointY = LabelPositioner.overflowYCentered(chart, crosshairLabel.getView(), selectedPoint, false);
            canvas.translate(selectedPoint[0] - crosshairLabel.getView().getMeasuredWidth()/2 - bubbleAnchorX, selectedPoint[1] - arrowPointY);
        }

        crosshairLabel.getView().draw(canvas);
        crosshairLabel.reset();
        canvas.restore();
    }

}
