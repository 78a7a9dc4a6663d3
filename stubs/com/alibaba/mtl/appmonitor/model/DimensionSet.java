// Stand-in for the monitor SDK's dimension names of a schema.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet {
    private final List<String> names = new ArrayList<String>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(String name) {
        names.add(name);
        return this;
    }

    public DimensionSet addDimension(Dimension dimension) {
        return addDimension(dimension.name);
    }

    /** Valid when the values name only dimensions of this set. */
    public boolean valid(DimensionValueSet values) {
        return values != null && names.containsAll(values.values.keySet());
    }

    @Override
    public String toString() {
        return names.toString();
    }

    public final List<String> dimensions = new ArrayList<>();
}
