package unnamed;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * <T> An entry in the data set for this chart. It can also be just a number or String.
 * <K> A ChartDataSet of Entries or just a DataSet.
 */

public class ChartData<T, K extends ChartDataSet> {

    /**
     * list of all data sets needed for the chart
     */
    protected List<K> series;


    /**
     * the minimum y-value in the data object
     */
    protected double minValue;

    /**
     * the maximum y-value in the data object
     */
    protected double maxValue;

    /**
     * Minimum value that should be drawn on the axis.
     */
    protected double axisMin;

    /**
     * Maximum value that should be drawn on the axis.
     */
    protected double axisMax;

    /**
     * distance between data points when using discrete values
     */
    protected double step;

    protected double offset;

    private double baseline;

    /**
     * String or Number data
     */
    protected List<T> rawValues = new ArrayList<>();

    /**
     * base data for axis, e.g. String raw values wrapped as ValueEntry
     */
    protected List<T> data = new ArrayList<>();

    /**
     * series collected alongside the main series, including those of child data
     */
    protected List<K> extraSeries = new ArrayList<>();

    private boolean enabled = true;

    public ChartData() {
    }

    /**
     * Axis values come from the first child's data, so children must be non-empty and the first
     * non-null; empty or null children are skipped only when collecting series.
     */
    public ChartData(List<ChartData> children) {
        List<T> raw = children.get(0).getData();
        for (Object r : raw) {
            rawValues.add((T) r);
        }
        // Runs before setSeries, so subclass prepare() overrides see rawValues but not series.
        prepare();

        List<K> allSeries = new ArrayList<>();
        for (ChartData data : children) {
            if (data == null || data.isEmpty()) {
                continue;
            }
            allSeries.addAll(data.getSeries());
            extraSeries.addAll(data.getExtraSeries());
        }

        setSeries(allSeries);
    }

    /**
     * Every series is also kept in extraSeries, so a parent built from children collects them all.
     */
    public ChartData(List<T> rawValues, List<K> series) {
        for (T r : rawValues) {
            this.rawValues.add(r);
        }
        this.extraSeries.addAll(series);
        prepare();
        setSeries(series);
    }

    protected boolean prepare() {
        return isValid();
    }

    protected void setSeries(List<K> series) {
        // A null or empty list leaves series unchanged, possibly null, which makes isEmpty true.
        if (series == null || series.size() == 0) {
            return;
        }

        this.series = series;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Ignores the index and returns the whole list.
     */
    public List<T> getDataAt(int index) {
        return data;
    }

    public List<K> getSeries() {
        return series;
    }

    /**
     * Throws if series is null or empty. minValue keeps the true minimum, but the result is 0 when
     * every value is positive, e.g. series minima 3 and 7 give 0.
     */
    public double getMinValue() {
        Double min = null;
        for (K entries : series) {
            if (min == null) {
                min = entries.getMinValue();
            } else if (min > entries.getMinValue()) {
                min = entries.getMinValue();
            }
        }
        minValue = min;
        //0基准
        if (minValue > 0) {
            min = 0.0;
        }
        return min;
    }

    /**
     * Same null and empty rule as getMinValue; there is no zero baseline here.
     */
    public double getMaxValue() {
        Double max = null;
        for (K entry : series) {
            if (max == null) {
                max = entry.getMaxValue();
            } else if (max < entry.getMaxValue()) {
                max = entry.getMaxValue();
            }
        }
        maxValue = max;
        return max;
    }

    public double getAxisMin() {
        // A degenerate range, such as a single category giving 0..0, becomes -0.5..0.5 so one
        // point sits centred.
        if (axisMin == axisMax) {
            return -0.5;
        }

        return axisMin;
    }

    public double getAxisMax() {
        if (axisMin == axisMax) {
            return 0.5;
        }

        return axisMax;
    }

    /**
     * @return the maximum of value sums for the stacked chart
     */
    public double getMaxStackedSum() {
        // Sums the j-th entry across all series for each category and keeps the largest total,
        // e.g. series [1,2] and [3,4] give 6. Null entry data counts as 0; returns null, so throws
        // on unboxing, if no categories exist.
        Double max = null;
        for (int i = 0; i < rawValues.size(); i++) {
            for (int j = 0; j < ((DataSeries) rawValues.get(i)).getEntries().size(); j++) {
                double curMax = 0;
                for (K set : series) {
                    // Stops at the first series shorter than j, so series after it are left out of
                    // that column.
                    if (j >= set.getEntries().size()) {
                        break;
                    }
                    if (((ValueEntry) set.getEntries().get(j)).getData() == null) {
                        curMax += 0;
                    } else {
                        curMax += (Double) ((ValueEntry) set.getEntries().get(j)).getData();
                    }
                }
                if (max == null) {
                    max = curMax;
                } else if (max < curMax) {
                    max = curMax;
                }
            }
        }

        return max;
    }


    public List<K> getExtraSeries() {
        return extraSeries;
    }

    public boolean isEmpty() {
        if (rawValues.size() == 0 || series == null || series.size() == 0) {
            return true;
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isValid() {
        return true;
    }
}
