/*
 * Wraps a mutable parameter map that setParams replaces outright.
 */
package com.alibaba.triver.kit.api.model;

import java.util.HashMap;
import java.util.Map;

public class ParamHolder {

    private Map<String, Object> params = new HashMap<String, Object>();

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return this.params;
    }

    public void putParam(String name, Object value) {
        // setParams may have stored null, so a fresh HashMap is built before the first put.
        if (this.params == null) {
            this.params = new HashMap<String, Object>();
        }
        this.params.put(name, value);
    }

}
