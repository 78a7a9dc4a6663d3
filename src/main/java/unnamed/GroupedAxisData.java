/*
 * Keeps several SimpleAxisData groups for one axis and takes its value range from them, using each
 * group's largest stacked sum as its maximum.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GroupedAxisData extends SimpleAxisData {

    private List<SimpleAxisData> groups = new ArrayList<>();


    public GroupedAxisData(List<SimpleAxisData> children) {
        super(children);
        for (SimpleAxisData c : children) {
            // Field initializers run after super(children) returns, so groups is already an empty
            // list here; null children are skipped.
            if (groups == null) {
                groups = new ArrayList<>();
            }
            if (c != null) {
                groups.add(c);
            }
        }
    }

    public GroupedAxisData(List rawValues, List series) {
        super(rawValues, series);
        groups.add(new SimpleAxisData(rawValues, series));
    }

    public List<SimpleAxisData> getGroups() {
        return groups;
    }

    @Override
    public double getMinValue() {
        Double min = null;
        for (ChartData dataSet : groups) {
            if (dataSet.isEmpty()) {
                continue;
            }
            if (min == null) {
                min = dataSet.getMinValue();
            } else if (min > dataSet.getMinValue()) {
                min = dataSet.getMinValue();
            }

        }

        if (min == null) {
            return 0;
        }

        return min;
    }

    @Override
    public double getMaxValue() {
        Double max = null;
        for (ChartData dataSet : groups) {
            if (dataSet.isEmpty()) {
                continue;
            }
            // getMaxStackedSum adds the series values at each index, so series [1, 2] and [3, 1]
            // give 4 rather than the largest single value, 3.
            if (max == null) {
                max = dataSet.getMaxStackedSum();
            } else if (max < dataSet.getMaxStackedSum()) {
                max = dataSet.getMaxStackedSum();
            }
        }


        // If no group is non-empty, max stays null, so 0 is returned.
        if (max == null) {
            return 0;
        }

        return max;
    }

    @Override
    public double getMaxStackedSum() {
        return super.getMaxStackedSum();
    }

}
