/*
 * Adds no behaviour; ComboAxisData checks for this type to drop axis padding.
 */
package unnamed;

import java.util.List;

public class StackedAxisData extends AxisData {

    public StackedAxisData(List rawValues, List series) {
        super(rawValues, series);
    }

}
