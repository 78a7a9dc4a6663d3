/*
 * JSON array that can be pooled. Cleaning recycles each poolable element and empties the array;
 * fill does nothing.
 */
package com.alibaba.appmonitor.pool;

import com.alibaba.fastjson.JSONArray;

public class ReuseJSONArray extends JSONArray implements Poolable {

    private static final long serialVersionUID = -4243576223670082606L;

    public ReuseJSONArray() {
    }

    @Override
    public void clean() {
        // Nested poolable elements go back to their pools before the list is cleared.
        for (Object object : this) {
            if (object instanceof Poolable) {
                ObjectPoolManager.getInstance().recycle((Poolable) object);
            }
        }
        super.clear();
    }

    @Override
    public void fill(Object... objects) {

    }

}
