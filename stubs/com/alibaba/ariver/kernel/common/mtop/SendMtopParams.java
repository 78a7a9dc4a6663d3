// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.mtop.SendMtopParams): one
// page's MTOP call (API, version, flags, data, headers, extra params).
package com.alibaba.ariver.kernel.common.mtop;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SendMtopParams {
    public String api;
    public String v;
    public boolean needLogin;
    public boolean ecode;
    public String openAppKey;
    public String ttid;
    public String dataType;
    public long timer;
    public String sessionOption;
    public int wuaFlag;
    public String method;
    public String userAgent;
    public JSONObject dataString;
    private final Map<String, String> dataMap = new HashMap<String, String>();
    private Map<String, String> headers = new HashMap<String, String>();
    private final Map<String, String> extParams = new HashMap<String, String>();

    public void addData(String key, String value) {
        dataMap.put(key, value);
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<String, String>() : new HashMap<String, String>(headers);
    }

    public void addExtParams(String key, String value) {
        extParams.put(key, value);
    }

    public String getExtParams(String key) {
        return extParams.get(key);
    }
}
