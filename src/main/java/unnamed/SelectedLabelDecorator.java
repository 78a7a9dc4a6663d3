/*
 * Draws the value of the selected entry as text above its point in each series, including each
 * child of combined axis data. The selected index is taken from the chart while it is in select
 * mode and kept from the last frame otherwise. Both draw and drawHighlight lead to the same
 * drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

public class SelectedLabelDecorator extends BaseHighlightDecorator {

    private float labelSize = 35.0f;
    /**
     * -1 matches no entry index, so nothing is labelled until a selection arrives.
     */
    protected int selectedIndex2 = -1;
    int labelGap = 30;

    public SelectedLabelDecorator(Chart chart) {
        super(chart);
        // Text is centred horizontally on the point it is drawn at.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        canvas.save();
        drawSelected(canvas);
        canvas.restore();
        return this;
    }

    protected void drawSelected(Canvas canvas) {
        canvas.save();
        if (chart.isSelectMode() && chart.getSelectedIndex()!= null) {
            selectedIndex2 = chart.getSelectedIndex();
        }

        if (chart.getChartData() instanceof ComboAxisData) {
            for (ChartData data : ((ComboAxisData) chart.getChartData()).getChildren()) {
                drawSeriesValue(canvas, data);
            }
        } else {
            drawSeriesValue(canvas, chart.getChartData());
        }
        canvas.restore();
    }

    @Override
    protected void drawHighlight(Canvas canvas, float[] selectedPoint) {
        drawSelected(canvas);
    }

    private void drawSeriesValue(Canvas canvas, ChartData data) {
        for (final ChartDataSet set : (List<ChartDataSet>) data.getSeries()) {
            Float[] range = AxisRangeUtils.computeAxisRange(chart, set.getYAxisLocation());
            for (int i = 0; i < set.getEntries().size(); i++) {
                ValueEntry entry = (ValueEntry) set.getEntries().get(i);
                if (entry.getData() != null) {
                    // The x coordinate is the entry's position in the list, not a stored x value.
                    float[] data_points = new float[]{i, ((Double)entry.getData()).floatValue()};
                    chart.getTransformUtil().valuesToPixels(data_points, (float) chart.getChartData().getAxisMin(), (float) chart.getChartData().getAxisMax(), range[0], range[1]);
                    if (isRotated()) {
                        chart.getTransformUtil().rotatePoints(data_points);
                    }
                    paint.setColor(set.valueColor);
                    paint.setTextSize(set.iconSize);
                    // Only series with drawIcons set get a label, drawn in their valueColor at
                    // iconSize and raised formSize pixels above the point.
                    if (set.drawIcons && selectedIndex2 == i) {
                        canvas.drawText(NumberFormatter.formatNumber((Number)entry.getData(), 2, true),
                                    data_points[0], data_points[1] - set.formSize, paint);
                    }
                }
            }
        }
    }
}
