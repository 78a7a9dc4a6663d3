// Stand-in for the monitor SDK's measure names of a schema.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class MeasureSet {
    private final List<String> names = new ArrayList<String>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public MeasureSet addMeasure(String name) {
        names.add(name);
        return this;
    }

    /** Valid when the values name only measures of this set. */
    public boolean valid(MeasureValueSet values) {
        return values != null && names.containsAll(values.values.keySet());
    }

    @Override
    public String toString() {
        return names.toString();
    }

    public final List<Measure> measures = new ArrayList<>();

    public MeasureSet addMeasure(Measure measure) {
        measures.add(measure);
        return this;
    }
}
