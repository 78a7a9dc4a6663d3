// Stand-in for fastjson's JSONObject: an insertion-ordered Map<String, Object> with typed getters that
// convert the stored value; toString gives JSON text.
package com.alibaba.fastjson;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, Serializable {

    private final Map<String, Object> map;

    public JSONObject() {
        this(new LinkedHashMap<String, Object>());
    }

    /** Keys always keep their insertion order here, ordered or not. */
    public JSONObject(boolean ordered) {
        // Unlike fastjson, which uses a HashMap when ordered is false, this stub ignores the flag.
        this();
    }

    /** Wraps the given map, as the library does; changes go through to it. */
    public JSONObject(Map<String, Object> map) {
        if (map == null) {
            throw new IllegalArgumentException("map is null.");
        }
        this.map = map;
    }

    public Object get(Object key) {
        return map.get(key);
    }

    public JSONObject getJSONObject(String key) {
        Object value = map.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject(castMap(value));
        }
        if (value instanceof String) {
            return parseObject((String) value);
        }
        return (JSONObject) toJSON(value);
    }

    public JSONArray getJSONArray(String key) {
        Object value = map.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof List) {
            return new JSONArray(castList(value));
        }
        if (value instanceof String) {
            return parseArray((String) value);
        }
        return (JSONArray) toJSON(value);
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    public Boolean getBoolean(String key) {
        return cast(map.get(key), Boolean.class);
    }

    public boolean getBooleanValue(String key) {
        return JSON.<Boolean>cast(map.get(key), boolean.class);
    }

    public Integer getInteger(String key) {
        return cast(map.get(key), Integer.class);
    }

    public int getIntValue(String key) {
        return JSON.<Integer>cast(map.get(key), int.class);
    }

    public Long getLong(String key) {
        return cast(map.get(key), Long.class);
    }

    public long getLongValue(String key) {
        return JSON.<Long>cast(map.get(key), long.class);
    }

    public Double getDouble(String key) {
        return cast(map.get(key), Double.class);
    }

    public double getDoubleValue(String key) {
        return JSON.<Double>cast(map.get(key), double.class);
    }

    public float getFloatValue(String key) {
        return JSON.<Float>cast(map.get(key), float.class);
    }

    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    public Object remove(Object key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public Collection<Object> values() {
        return map.values();
    }

    public Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    @Override
    public boolean equals(Object obj) {
        return map.equals(obj);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    static List<Object> castList(Object value) {
        return (List<Object>) value;
    }
}
