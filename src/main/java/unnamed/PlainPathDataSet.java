/*
 * A PathDataSet that adds nothing; it only forwards the values.
 */
package unnamed;

import java.util.List;

public class PlainPathDataSet extends PathDataSet {

    public PlainPathDataSet(List<Double> values) {
        super(values);
    }
}
