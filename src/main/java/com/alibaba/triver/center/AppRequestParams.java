package com.alibaba.triver.center;

import android.util.Pair;

import java.io.Serializable;
import java.util.Map;

/**
 * One app-info request: the main app (id, version or template id), extra apps by id and version,
 * extra query params, and whether the answer may be cached.
 */
public class AppRequestParams implements Serializable {
    public Pair<String, String> mainRequest;
    public String mainRequestType;
    public Map<String, String> extRequest;
    public com.alibaba.fastjson.JSONObject params;
    public boolean needLogin;
    /**
     * Answers are cached unless a request turns this off.
     */
    public boolean needCache = true;
}
