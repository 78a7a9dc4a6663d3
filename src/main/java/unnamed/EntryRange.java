/*
 * Wraps a list of ExtraData items and scans them once at construction. Each item's count and
 * extras go into a new ExtraData that is stored in valueEntries. The Double kept under the "value"
 * extra sets the minimum and maximum.
 */
package unnamed;

import com.alibaba.dt.AChartsLib.chartData.entries.ExtraData;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体数据的范围
 *
 * @param <T>
 */
public class EntryRange<T extends ExtraData> {

    /**
     * 原始数据
     */
    protected List<T> entries = new ArrayList<>();


    /**
     * 由原始数据复制出的数据集
     */
    protected List<T> valueEntries = new ArrayList<>();

    /**
     * 数据集中最小值.
     */
    private Double minValue = null;

    /**
     * 数据集中最大值.
     */
    private Double maxValue = null;

    public EntryRange(List<T> entries) {
        this.entries = entries;
        buildEntries();
    }

    protected void buildEntries() {

        // With a null list nothing is scanned, and both extremes stay null.
        if(entries == null){
            return;
        }

        for (int i = 0; i < entries.size(); i++) {
            ExtraData entry = new ExtraData(entries.get(i).getCount(), entries.get(i).getExtras());

            // The first item with a value seeds both extremes, and later comparisons only widen
            // them. Example: values 2.0, absent, 7.0 give min 2.0, max 7.0 and three valueEntries.
            if (minValue == null && entry.getExtras().get("value") != null) {
                //Y最小值
                minValue = (Double) entry.getExtras().get("value");
            }
            if (maxValue == null && entry.getExtras().get("value") != null) {
                //Y最大值
                maxValue = (Double) entry.getExtras().get("value");
            }

            if (entry.getExtras().get("value") != null) {

                if (minValue != null && (Double) entry.getExtras().get("value") < minValue) {
                    minValue = (Double) entry.getExtras().get("value");
                }

                if (maxValue != null && (Double) entry.getExtras().get("value") > maxValue) {
                    maxValue = (Double) entry.getExtras().get("value");
                }
            }
            // Every item is added, including those with no value.
            valueEntries.add((T) entry);
        }

        // When no item has a value, both extremes fall back to 0.0.
        if (minValue == null || maxValue == null) {
            minValue = maxValue = 0.0;
        }
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public List<T> getValueEntries() {
        return valueEntries;
    }
}
