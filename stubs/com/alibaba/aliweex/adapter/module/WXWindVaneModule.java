// Stand-in for aliweex's WXWindVaneModule: the Weex module through which a page calls the hybrid
// container's JS bridge plugins. It keeps each call (class, method, params) for the bridge host.
package com.alibaba.aliweex.adapter.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;

public class WXWindVaneModule extends WXModule {

    /** The bridge calls made, in order, each as {"class", "method", "params"}. */
    public final List<JSONObject> calls = new ArrayList<JSONObject>();

    /** url is the JSON {"class", "method", "data"} of one bridge call. */
    public void call(String url, String callback) {
        JSONObject request = JSON.parseObject(url);
        JSONObject call = new JSONObject();
        call.put("class", request.getString("class"));
        call.put("method", request.getString("method"));
        call.put("params", request.getString("data"));
        calls.add(call);
    }

    /** classAndMethod is "Plugin.method". */
    public void call2(String classAndMethod, String params, String onSuccess, String onFailure) {
        int dot = classAndMethod.indexOf('.');
        JSONObject call = new JSONObject();
        call.put("class", dot < 0 ? classAndMethod : classAndMethod.substring(0, dot));
        call.put("method", dot < 0 ? "" : classAndMethod.substring(dot + 1));
        call.put("params", params);
        calls.add(call);
    }
}
