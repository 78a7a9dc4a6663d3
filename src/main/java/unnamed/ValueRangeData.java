/*
 * Uses ValueSeries raw values as its axis data, spanning the union of their x ranges with a step
 * taken from AxisRangeUtils ticks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ValueRangeData<K extends ValueSeries, T extends HighlightPieDataSet> extends CategoryData {

    public ValueRangeData(List<K> rawValue, List<T> series) {
        super(rawValue, series);
    }

    public List<Double> getValues() {
        // Prefers the first series' values2; when that is empty, returns getMaxValue once per data
        // item, so three items and a maximum of 10 give [10, 10, 10].
        if (getData().size() > 0 && ( (ValueSeries) getData().get(0)).getValues2().size() > 0) {
            return ( (ValueSeries) getData().get(0)).getValues2();
        } else {
            List<Double> values = new ArrayList<>();
            for (int i = 0; i < getData().size(); i++) {
                values.add(getMaxValue());
            }
            return values;
        }
    }

    @Override
    protected boolean prepare() {
        if (!super.prepare()) {
            return false;
        }

        // CategoryData's label branch is skipped for ValueSeries input, so data is filled only
        // here.
        for (int i = 0; i < rawValues.size(); i ++) {
            ValueSeries yvs = (ValueSeries) rawValues.get(i);
            data.add(yvs);
            if (i == 0) {
                axisMin = yvs.getMinX();
                axisMax = yvs.getMaxX();
            } else {
                if (yvs.getMinX() < axisMin) {
                    axisMin = yvs.getMinX();
                }
                if (yvs.getMaxX() > axisMax) {
                    axisMax = yvs.getMaxX();
                }
            }
        }

        // With one item or none there is no spacing to measure, so step is 0.
        if (getData().size() > 1) {
            float[] ticks = AxisRangeUtils.computeTicks((float) axisMin, (float) axisMax, getData().size());
            this.step = ticks[1] - ticks[0];
        } else {
            this.step = 0;
        }

        return true;
    }

}
