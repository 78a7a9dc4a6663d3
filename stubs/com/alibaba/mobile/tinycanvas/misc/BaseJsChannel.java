// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.misc.BaseJsChannel: how the canvas talks to the page): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.misc;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class BaseJsChannel {
    public abstract void sendResponse(JSONObject response, Object callback);

    public abstract void sendMapEvent(String name, Map<String, Object> param);

    public abstract void sendJsonEvent(String name, JSONObject param);
}
