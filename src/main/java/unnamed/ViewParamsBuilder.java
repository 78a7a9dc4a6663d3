/*
 * Collects key-value pairs in insertion order for ViewCenter to pass to a view's annotated
 * methods. Each typed put method appends one pair and returns the builder for chaining.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewParamsBuilder {

    /**
     * A list rather than a map, so a repeated key is kept twice and applied twice, in order.
     */
    private List<Pair<String, Object>> params = new ArrayList<>();

    /**
     * Returns the backing list itself, so changes made through it affect later applies.
     */
    public List<Pair<String, Object>> getParams() {
        return params;
    }

    private void add(String key, Object value) {
        params.add(new Pair<>(key, value));
    }

    /**
     * The int is boxed to Integer when stored; the receiving view method must accept it as its
     * only argument.
     */
    public ViewParamsBuilder putInt(String key, int value) {
        add(key, value);
        return this;
    }

    public ViewParamsBuilder putString(String key, String value) {
        add(key, value);
        return this;
    }

    public ViewParamsBuilder putDouble(String key, double value) {
        add(key, value);
        return this;
    }

    public ViewParamsBuilder putFloat(String key, float value) {
        add(key, value);
        return this;
    }

    public ViewParamsBuilder putMap(String key, Map value) {
        add(key, value);
        return this;
    }

    public ViewParamsBuilder putList(String key, List value) {
        add(key, value);
        return this;
    }
}
