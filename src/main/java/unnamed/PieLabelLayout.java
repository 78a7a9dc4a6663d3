/*
 * Builds a small white-on-dark text view as the touch bubble of a pie chart. update reads the
 * chart's selected index and shows the first series' label with that value, and reset clears the
 * text.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

/**
 * The bubble of a touched pie slice: the slice's category and value.
 */
public class PieLabelLayout extends LabelLayout {

    private final Chart chart;
    private final TextView view;

    public PieLabelLayout(Chart chart) {
        this.chart = chart;
        view = new TextView(chart.getContext());
        view.setTextColor(Color.WHITE);
        // Alpha 0xB3 is 179 of 255, about 70% opacity over black.
        view.setBackgroundColor(0xB3000000);
        view.setTextSize(11);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void update(float[] point) {
        Integer index = chart.getSelectedIndex();
        ChartData data = chart.getChartData();
        // With nothing selected or no series, the bubble is blanked instead of keeping the
        // previous slice's text.
        if (index == null || data == null || data.getSeries() == null || data.getSeries().isEmpty()) {
            view.setText("");
            return;
        }
        ChartDataSet set = (ChartDataSet) ((List<?>) data.getSeries()).get(0);
        // An index past the values, such as 5 with four values, leaves the old text in place.
        if (index < set.getValues().size()) {
            // formatValue drops trailing zero decimals, so 12.50 shows as 12.5.
            view.setText(set.getLabel() + " " + NumberFormatter.formatValue(String.valueOf(set.getValues().get(index))));
        }
    }

    @Override
    public void reset() {
        view.setText("");
    }
}
