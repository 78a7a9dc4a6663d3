// Stand-in for the update SDK's update listener type (com.taobao.update.datasource.t, obfuscated name): what
// UpdateDataSource hands the update info of one registered type to.
package com.taobao.update.datasource;

import com.alibaba.fastjson.JSONObject;

public interface t {

    /** The update info of the listener's type arrived (merged or not) from the given source. */
    void a(boolean mergeSuccess, JSONObject data, String source);

    /** A listener for the important update steps. */
    void a(a importantListener);

    /** Asked before an update is handed on; true when the listener takes it over. */
    boolean a(JSONObject data, boolean background, String source);

    /** Listener of the important update steps. */
    interface a {
    }
}
