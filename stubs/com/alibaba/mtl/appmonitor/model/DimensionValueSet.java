// Stand-in for the monitor SDK's dimension values of one commit; pooled: fill takes a map of values,
// clean empties it.
package com.alibaba.mtl.appmonitor.model;

import com.alibaba.appmonitor.pool.Poolable;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet implements Poolable {
    final Map<String, String> values = new LinkedHashMap<String, String>();
    protected Map<String, String> map = values;

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        values.put(name, value);
        return this;
    }

    /** Takes the given values in place of those set so far. */
    public DimensionValueSet setMap(Map<String, String> map) {
        values.clear();
        if (map != null) {
            values.putAll(map);
        }
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    @Override
    public void clean() {
        values.clear();
    }

    @Override
    public void fill(Object... objects) {
        if (objects != null && objects.length > 0 && objects[0] instanceof Map) {
            values.putAll((Map<String, String>) objects[0]);
        }
    }
}
