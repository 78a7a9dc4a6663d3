/*
 * Key-value store over a HashMap; setValues may install null, which getValue answers with null for
 * every key and putValue replaces with a new map.
 */
package com.alibaba.triver.kit.api.model;

import java.util.HashMap;
import java.util.Map;

public class ValueStore {

    private Map<String, Object> values = new HashMap<String, Object>();

    public void setValues(Map<String, Object> values) {
        this.values = values;
    }

    public Object getValue(String key) {
        if (this.values == null) {
            return null;
        }
        // Null comes back both for a missing key and for a key stored with null.
        return this.values.get(key);
    }

    public void putValue(String key, Object value) {
        if (this.values == null) {
            this.values = new HashMap<String, Object>();
        }
        this.values.put(key, value);
    }
}
