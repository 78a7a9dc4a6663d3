// Stand-in for the monitor SDK's measure values of one commit.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {
    final Map<String, Double> values = new LinkedHashMap<String, Double>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
        values.put(name, value);
        return this;
    }

    /** The values set so far, by name. */
    public Map<String, MeasureValue> getMap() {
        Map<String, MeasureValue> map = new LinkedHashMap<String, MeasureValue>();
        for (Map.Entry<String, Double> e : values.entrySet()) {
            map.put(e.getKey(), new MeasureValue(e.getValue()));
        }
        return map;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
