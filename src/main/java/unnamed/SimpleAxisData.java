/*
 * Adds only constructors to AxisData, so it keeps AxisData's axis range, step and half-step rules.
 */
package unnamed;

import java.util.List;

public class SimpleAxisData extends AxisData {

    private String label="";

    public SimpleAxisData() {
        super();
    }

    public SimpleAxisData(List rawValues) {
        super(rawValues);
    }

    public SimpleAxisData(List rawValues, List series) {
        super(rawValues, series);
    }

}
