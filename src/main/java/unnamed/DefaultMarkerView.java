/*
 * init builds a padded vertical box holding one white text line and hands it to the decorator as
 * its container. Each range change rewrites that text from the chart's selected index across all
 * data series. init has to run before onRangeChanged, because the text view is created there.
 */
package unnamed;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

/**
 * The marker bubble of a selected item: one line per series with its value at the selected index.
 */
public class DefaultMarkerView extends ChartBackgroundDecorator {

    private TextView text;

    public DefaultMarkerView(Chart chart) {
        super(chart);
    }

    @Override
    public void init() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // 6dp of padding on each side, for example 12 px at density 2.0.
        int pad = Math.round(6 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(11);
        box.addView(text);
        setContainer(box);
    }

    /** Shows the values of the selected index. */
    @Override
    public void onRangeChanged(float[] points) {
        Integer index = chart.getSelectedIndex();
        ChartData data = chart.getChartData();
        // No selection, or no data or series, clears the bubble's text instead of leaving old
        // values.
        if (index == null || data == null || data.getSeries() == null) {
            text.setText("");
            return;
        }
        StringBuilder lines = new StringBuilder();
        for (Object set : (List<?>) data.getSeries()) {
            ChartDataSet dataSet = (ChartDataSet) set;
            // Series that have no value at the selected index are left out, so there may be fewer
            // lines than series.
            if (index < dataSet.getValues().size()) {
                // The newline goes between lines, never after the last one.
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                lines.append(dataSet.getLabel()).append(": ")
                        .append(NumberFormatter.formatValue(String.valueOf(dataSet.getValues().get(index))));
            }
        }
        text.setText(lines);
    }
}
