/*
 * Draws value labels above the entries of stacked series and drops any label that would overlap
 * one drawn earlier in the same frame. drawLabels clears the list of drawn label rectangles, then
 * sends grouped children of combined data to drawGroupedLabels and all other data to
 * drawSeriesLabels. Both map entries to pixels and build each label's text rectangle, drawing and
 * recording it only if it clears every recorded rectangle. Drawing order therefore decides which
 * of two clashing labels survives.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;

import java.util.LinkedList;
import java.util.List;

public class ValueLabelDecorator extends BlockDecorator {

    /**
     * Rectangles of the labels drawn so far in this frame; emptied at the start of each drawLabels
     * and guarded by synchronizing on the list itself.
     */
    final List<LabelBounds> labelBounds = new LinkedList<>();
    private float labelSize = 35.0f;
    protected int selectedIndex = -1;
    int labelGap = 30;

    public ValueLabelDecorator(Chart c) {
        super(c);
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        canvas.save();
        drawLabels(canvas);
        canvas.restore();
        return this;
    }


    protected void drawLabels(Canvas canvas) {
        canvas.save();
        if (chart.isSelectMode() && chart.getSelectedIndex()!= null) {
            selectedIndex = chart.getSelectedIndex();
        }

        // Clearing and refilling the list happen under one lock on it.
        synchronized (labelBounds) {
            labelBounds.clear();

            if (chart.getChartData() instanceof ComboAxisData) {
                for (ChartData data : ((ComboAxisData) chart.getChartData()).getChildren()) {
                    if (data instanceof GroupedAxisData) {
                        drawGroupedLabels(canvas, data);
                    } else {
                        drawSeriesLabels(canvas, data);
                    }
                }
            } else {
                drawSeriesLabels(canvas, chart.getChartData());
            }
        }
        canvas.restore();
    }

    private void drawGroupedLabels(Canvas canvas, ChartData data) {
        if (data instanceof GroupedAxisData) {
            // The number of groups sets the slots per index, and the entry count of the first data
            // series sets how many indices are walked.
            int rangeSets = ((GroupedAxisData)data).getGroups().size();
            List dataSeries =  data.getData();
            if (dataSeries != null && dataSeries.size() > 0) {
                // just pick the first series to get the entries.
                List entries = ((DataSeries) dataSeries.get(0)).getEntries();
                for (int i=0;i < entries.size();i++) {
                    for (int ii=0;ii < rangeSets;ii++) {
                        List series =  ((GroupedAxisData) data)
                                .getGroups()
                                .get(ii)
                                .getSeries();

                        // Centre of group ii's slot within the unit step, offset by the axis
                        // minimum: with 2 groups the slots are at 0.25 and 0.75, so group 1 at
                        // index 3 lands at 3.75 plus the axis minimum.
                        float position = (float) (( 2.0f * ii + 1.0f ) / (2.0f * rangeSets) + chart.getChartData().getAxisMin());
                        // Running stack height within the group; with values 3 and 5 the second
                        // label sits at 8.
                        float y_pos = 0.0f;
                        for (ChartDataSet set : (List<ChartDataSet>) series) {
                            Float[] range = AxisRangeUtils.computeAxisRange(chart, set.getYAxisLocation());
                            if (i < set.getEntries().size() && ((ValueEntry)set.getEntries().get(i)).getData() != null) {
                                ValueEntry entry = (ValueEntry)set.getEntries().get(i);
                                float[] data_points = new float[]{ i + position, y_pos + ((Double)entry.getData()).floatValue() };
                                chart.getTransformUtil().valuesToPixels(data_points, (float) chart.getChartData().getAxisMin(), (float) chart.getChartData().getAxisMax(), range[0], range[1]);
                                if (isRotated()) {
                                    chart.getTransformUtil().rotatePoints(data_points);
                                }

                                // A formLineWidth of -2 gives -1, which as an ARGB int is opaque
                                // white; any other value is used directly as the colour.
                                paint.setColor(set.formLineWidth == -2 ? -1 : set.formLineWidth);
                                paint.setTextSize(set.formPadding);
                                paint.setStrokeWidth(2.0f);
                                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                                paint.setTextAlign(Paint.Align.CENTER);

                                // Only stacked series are labelled.
                                if (set.stacked) {
                                    String value = NumberFormatter.formatValue(String.valueOf(entry.getData()));
                                    // The text rectangle is computed at the spot where the text is
                                    // drawn, labelGap plus the series offset above the point.
                                    Rect r = TextBounds.compute(paint, value,
                                            (int) data_points[0],
                                            (int) ((data_points[1] - labelGap) - set.offset),
                                            Paint.Align.CENTER, 10, 5);
                                    LabelBounds lb = new LabelBounds(r.left, r.top, r.width(), r.height());
                                    // A label overlapping any recorded rectangle is skipped, and
                                    // only drawn labels are recorded.
                                    if (!overlapsExisting(lb)) {
                                        canvas.drawText(NumberFormatter.formatValue(String.valueOf(entry.getData())),
                                                data_points[0], (data_points[1] - labelGap) - set.offset, paint);
                                        labelBounds.add(lb);
                                    }
                                }
                                // The stack height advances even when the label was skipped, so
                                // later labels in the group keep their positions.
                                y_pos += ((Double)entry.getData()).floatValue();
                            }
                        }
                    }
                }
            }
        }
    }

    private void drawSeriesLabels(Canvas canvas, ChartData data) {
        // Works like the grouped case, but x is the entry's index and each value is placed on its
        // own rather than stacked.
        for (final ChartDataSet set : (List<ChartDataSet>) data.getSeries()) {
            Float[] range = AxisRangeUtils.computeAxisRange(chart, set.getYAxisLocation());
            for (int i=0;i < set.getEntries().size();i++) {
                ValueEntry entry = (ValueEntry) set.getEntries().get(i);
                if (entry.getData() != null) {
                    float[] data_points = new float[]{i, ((Double)entry.getData()).floatValue()};
                    chart.getTransformUtil().valuesToPixels(data_points, (float) chart.getChartData().getAxisMin(), (float) chart.getChartData().getAxisMax(), range[0], range[1]);
                    if (isRotated()) {
                        chart.getTransformUtil().rotatePoints(data_points);
                    }

                    // Here a formLineWidth of -2 takes the colour from set.getIndex().
                    paint.setColor(set.formLineWidth == -2 ? set.getIndex() : set.formLineWidth);
                    paint.setTextSize(set.formPadding);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);

                    paint.setStrokeWidth(2.0f);
                    paint.setTextAlign(Paint.Align.CENTER);

                    if (set.stacked) {
                        String value = NumberFormatter.formatValue(String.valueOf(entry.getData()));
                        Rect r = TextBounds.compute(paint, value,
                                (int) data_points[0],
                                (int) ((data_points[1] - labelGap) - set.offset),
                                Paint.Align.CENTER, 10, 5);
                        LabelBounds lb = new LabelBounds(r.left, r.top, r.width(), r.height());
                        if (!overlapsExisting(lb)) {
                            canvas.drawText(NumberFormatter.formatValue(String.valueOf(entry.getData())),
                                    data_points[0], (data_points[1] - labelGap) - set.offset, paint);
                            labelBounds.add(lb);
                        }
                    }
                }
            }
        }
    }

    private boolean overlapsExisting(LabelBounds bounds) {
        // Linear scan over every label drawn this frame, so cost grows with the label count.
        for (LabelBounds lb : labelBounds) {
            if (overlaps(lb, bounds)) {
                return true;
            }
        }
        return false;
    }


    boolean overlaps(LabelBounds b1, LabelBounds b2) {
        // Strict comparisons mean rectangles that only touch do not overlap: one at left 0 width
        // 10 and one at left 10 gives 10 > 10, false.
        return ((b1.left + b1.width > b2.left)
                && (b2.left + b2.width > b1.left)
                && (b1.top + b1.height > b2.top)
                && (b2.top + b2.height  > b1.top));
    }

    /**
     * Pixel rectangle of a drawn label as left, top, width and height, all ints.
     */
    public class LabelBounds {
        LabelBounds(int left, int top, int w, int h) {
            this.left = left;
            this.top = top;
            this.width = w;
            this.height = h;
        }
        int left, width, top, height;
    }
}
