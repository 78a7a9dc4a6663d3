// Stand-in for the JS engine's script array (com.alipay.mobile.jsengine.v8.V8Array): the arguments a script
// passes to a native function, as plain values.
package com.alipay.mobile.jsengine.v8;

public class V8Array extends V8Object {
    private final Object[] values;

    public V8Array(Object... values) {
        this.values = values;
    }

    /** The value at index, or null past the end. */
    public Object get(int index) {
        return index < values.length ? values[index] : null;
    }

    public int length() {
        return values.length;
    }
}
