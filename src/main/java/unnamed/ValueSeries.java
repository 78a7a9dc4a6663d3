/*
 * A DataSeries that also carries a list of Double values, a series index and a text size of 12 by
 * default.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ValueSeries extends DataSeries {

    protected int seriesIndex;

    /**
     * the original values.
     */
    protected List<Double> sourceValues = new ArrayList<>();

    protected List<Double> values2 = new ArrayList<>();

    protected float textSize = 12f;

    public ValueSeries(List points) {
        super(points);
    }

    public ValueSeries(List points, List<Double> values) {
        super(points);
        this.sourceValues = values;
        // values2 is the same list object as sourceValues, so a change through either shows in
        // both. The one-argument constructor leaves them as two separate empty lists.
        this.values2 = sourceValues;
    }

    public List<Double> getValues2() {
        return values2;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
