/*
 * A DataSeries built from range points plus a separate list of range values. It keeps those values
 * in values3 and scans them to set the inherited minX and maxX.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 范围装饰器数据集
 */
public class RangeDataSet extends DataSeries {

    private List<Double> values3 = new ArrayList<>();

    public RangeDataSet(List rangePoints, List rangeValues) {
        super(rangePoints);
        if (rangeValues != null && rangeValues.size() != 0) {
            values3.addAll(rangeValues);
        }
        if (rangeValues != null && rangeValues.size() != 0) {
            for (int i = 0; i < rangeValues.size(); i++) {
                // The first value seeds both bounds, and later ones only widen them. Example:
                // [4.0, 1.0, 9.0] gives minX 1.0 and maxX 9.0. A null or empty list leaves both
                // untouched.
                if (i == 0) {
                    maxX = minX = (Double) rangeValues.get(i);
                } else {
                    if (minX > (Double) rangeValues.get(i)) {
                        minX = (Double) rangeValues.get(i);
                    }
                    if (maxX < (Double) rangeValues.get(i)) {
                        maxX = (Double) rangeValues.get(i);
                    }
                }
            }
        }
    }


    public List<Double> getValues3() {
        return values3;
    }
}
