/*
 * Combines several chart data children on one shared axis. Value ranges are the min and max over
 * the non-empty children. Axis ends get half a step of padding unless every child is a
 * StackedAxisData and at least one child's first series has more than one point. The children
 * constructor takes its raw values from the first child and merges the series of all non-empty
 * children, while the two-list constructor wraps its own inputs as a single SimpleAxisData child.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ComboAxisData extends AxisData {

    private List<ChartData> children;

    /**
     * Wraps its own series as a single child so the overridden getters read them.
     */
    public ComboAxisData(List rawValues, List series) {
        super(rawValues, series);
        this.children = new ArrayList<>();
        this.children.add(new SimpleAxisData(rawValues, series));
    }

    public ComboAxisData(List<ChartData> children) {
        super(children);
        for (ChartData c : children) {
            // children has no initializer and is still null when super(children) returns, so the
            // list is created here; null entries are skipped.
            if (this.children == null) {
                this.children = new ArrayList<>();
            }
            if (c != null) {
                this.children.add(c);
            }
        }
    }

    public List<ChartData> getChildren() {
        return children;
    }

    //全部子图均为堆叠图且含多点序列时不留半步边距
    @Override
    public double getHalfStep() {
        // Stays true only when no child's first series has more than one entry; any child with
        // non-empty data must hold a DataSeries first, or the cast below fails.
        boolean containsOnlyVerticalBars = true;
        boolean containsStacked = true;
        for (ChartData dataSet : children) {

            if (!(dataSet instanceof StackedAxisData)) {
                containsStacked = false;
            }

            if (dataSet.getData().size() > 0 && ((DataSeries) dataSet.getData().get(0)).getEntries().size() > 1) {
                containsOnlyVerticalBars = false;
            }
        }

        if (containsOnlyVerticalBars) {
            return super.getHalfStep();
        }

        if (containsStacked) {
            return 0;
        }

        return super.getHalfStep();
    }

    @Override
    public double getAxisMin() {
        // A single-point axis, where min equals max, gets the fixed window -0.5 to 0.5 whatever
        // the children are.
        if (axisMin == axisMax) {
            return -0.5;
        }

        boolean containsOnlyVerticalBars = true;
        boolean containsStacked = true;

        for (ChartData dataSet : children) {

            if (!(dataSet instanceof StackedAxisData)) {
                containsStacked = false;
            }

            if (dataSet.getData().size() > 0 && ((DataSeries) dataSet.getData().get(0)).getEntries().size() > 1) {
                containsOnlyVerticalBars = false;
            }
        }

        // For example, axisMin 0, axisMax 4 and step 1 give -0.5 here and 4.5 from getAxisMax;
        // when all children are stacked with multi-point series, the range stays 0 to 4.
        if (containsOnlyVerticalBars) {
            return axisMin - step / 2f;
        }

        if (containsStacked) {
            return axisMin;
        }

        return axisMin - step / 2f;
    }

    @Override
    public double getAxisMax() {
        if (axisMin == axisMax) {
            return 0.5;
        }

        boolean containsOnlyVerticalBars = true;
        boolean containsStacked = true;

        for (ChartData dataSet : children) {
            if (!(dataSet instanceof StackedAxisData)) {
                containsStacked = false;
            }
            if (dataSet.getData().size() > 0 && ((DataSeries) dataSet.getData().get(0)).getEntries().size() > 1) {
                containsOnlyVerticalBars = false;
            }
        }

        if (containsOnlyVerticalBars) {
            return axisMax + step / 2f;
        }

        if (containsStacked) {
            return axisMax;
        }


        return axisMax + step / 2f;
    }

    @Override
    public double getMinValue() {
        Double min = null;
        for (ChartData dataSet : children) {
            if (dataSet.isEmpty()) {
                continue;
            }
            if (min == null) {
                min = dataSet.getMinValue();
            } else if (min > dataSet.getMinValue()) {
                min = dataSet.getMinValue();
            }

        }

        // If every child is empty, min stays null, so 0 is returned instead of unboxing null.
        if (min == null) {
            return 0;
        }

        return min;
    }

    @Override
    public double getMaxValue() {
        Double max = null;
        for (ChartData dataSet : children) {
            if (dataSet.isEmpty()) {
                continue;
            }
            if (max == null) {
                max = dataSet.getMaxValue();
            } else if (max < dataSet.getMaxValue()) {
                max = dataSet.getMaxValue();
            }
        }


        if (max == null) {
            return 0;
        }

        return max;
    }
}
