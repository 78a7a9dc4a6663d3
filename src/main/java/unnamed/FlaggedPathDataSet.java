/*
 * A PathDataSet with a public drawFilled flag that is true by default.
 */
package unnamed;

import java.util.List;

public class FlaggedPathDataSet extends PathDataSet {

    public boolean drawFilled = true;

    public FlaggedPathDataSet(List<Double> values) {
        super(values);
    }
}
