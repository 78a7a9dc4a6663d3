/*
 * JSON object that can be pooled. Cleaning recycles each poolable value and empties the map; fill
 * does nothing.
 */
package com.alibaba.appmonitor.pool;

import com.alibaba.fastjson.JSONObject;

public class ReuseJSONObject extends JSONObject implements Poolable {

    private static final long serialVersionUID = 1465414806753619992L;

    public ReuseJSONObject() {
    }

    @Override
    public void clean() {
        // Nested poolable values go back to their pools before the map is cleared.
        for (Object obj : this.values()) {
            if (obj instanceof Poolable) {
                ObjectPoolManager.getInstance().recycle((Poolable) obj);
            }
        }
        super.clear();
    }

    @Override
    public void fill(Object... objects) {

    }

}
