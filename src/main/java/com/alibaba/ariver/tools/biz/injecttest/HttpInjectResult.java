/*
 * Immutable record of one injected HTTP error: the request URL, the case number from
 * RVToolsInjectTestManager that produced it, and the mocked JSON result, later used to report the
 * case back to the server.
 */
package com.alibaba.ariver.tools.biz.injecttest;

import com.alibaba.fastjson.JSONObject;

/**
 * result of http inject test
 */
public class HttpInjectResult {
    private final String url;
    private final int caseNumber;
    private final JSONObject result;

    public HttpInjectResult(String url, int caseNumber, JSONObject result) {
        this.url = url;
        this.caseNumber = caseNumber;
        this.result = result;
    }

    public int getCaseNumber() {
        return caseNumber;
    }

    public JSONObject getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }
}
