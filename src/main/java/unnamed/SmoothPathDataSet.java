/*
 * A FlaggedPathDataSet that adds nothing beyond forwarding the values.
 */
package unnamed;

import java.util.List;

public class SmoothPathDataSet extends FlaggedPathDataSet {

    public SmoothPathDataSet(List<Double> values) {
        super(values);
    }

}
