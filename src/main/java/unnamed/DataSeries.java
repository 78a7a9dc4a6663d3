/*
 * Holds one series of values, wraps each as a ValueEntry keyed by its index, and records an x
 * range and an x-axis location that defaults to BOTTOM.
 */
package unnamed;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> DataSeries中值的类型
 */
public class DataSeries<T> {

    protected double minX;

    protected double maxX;

    protected float spacing;

    protected AxisDecorator.XAxisLocation location = AxisDecorator.XAxisLocation.BOTTOM;

    protected List<T> values = new ArrayList<>();

    protected List<ValueEntry<T>> entries = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so later changes to it show in getValues but not in the
     * entries already built.
     */
    public DataSeries(List values) {
        this.values = values;
        buildEntries();
    }

    public DataSeries(List values, AxisDecorator.XAxisLocation location) {
        this(values);
        this.location = location;
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    /**
     * entries is never cleared, so a second call appends another copy; minX and maxX become 0 and
     * size-1 only when some value is a String, and stay 0 otherwise.
     */
    protected void buildEntries() {
        for (int i = 0; i < this.values.size(); i ++) {
            T value = values.get(i);
            ValueEntry ve = new ValueEntry(i, values.get(i));
            entries.add(ve);

            if (value instanceof String) {
                this.maxX = values.size() - 1;
                this.minX = 0;
            }
        }
    }

    public List<T> getValues() {
        return values;
    }

    public List<ValueEntry<T>> getEntries() {
        return entries;
    }

    public AxisDecorator.XAxisLocation getLocation() {
        return location;
    }

    public void setLocation(AxisDecorator.XAxisLocation location) {
        this.location = location;
    }
}
