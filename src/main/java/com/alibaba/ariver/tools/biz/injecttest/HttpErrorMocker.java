package com.alibaba.ariver.tools.biz.injecttest;

import com.alibaba.fastjson.JSONObject;

/**
 * an util to construct error http result.
 */
public class HttpErrorMocker {

    private HttpErrorMocker() {

    }

    /**
     * construct a status http error
     *
     * @param url          http url
     * @param status       http status
     * @param error        http error
     * @param errorMessage error message
     * @return JSONObject of http result
     */
    public static JSONObject buildStatusError(String url, int status, int error, String errorMessage) {
        // Unlike buildError, this adds an HTTP "status" next to the numeric "error" code.
        JSONObject result = new JSONObject();
        result.put("url", url);
        result.put("status", status);
        result.put("error", error);
        result.put("errorMessage", errorMessage);
        return result;
    }

    /**
     * construct a error http error
     *
     * @param url          http url
     * @param error        http error
     * @param errorMessage error message
     * @return JSONObject of http result
     */
    public static JSONObject buildError(String url, int error, String errorMessage) {
        JSONObject result = new JSONObject();
        result.put("url", url);
        result.put("error", error);
        result.put("errorMessage", errorMessage);
        return result;
    }

    /**
     * 502 error
     *
     * @param url mocked url parsed from call.
     * @return JSONObject of http result.
     */
    public static JSONObject mock502Error(String url) {
        // Reported as HTTP status 502 together with error code 13.
        return buildStatusError(url, 502, 13, "mocked 502 error");
    }

    /**
     * 403 error
     *
     * @param url mocked url parsed from call.
     * @return JSONObject of http result.
     */
    public static JSONObject mock403Error(String url) {
        // Reported as HTTP status 403 together with error code 11.
        return buildStatusError(url, 403, 11, "mocked 403 error");
    }

    /**
     * 404 error
     *
     * @param url mocked url parsed from call.
     * @return JSONObject of http result.
     */
    public static JSONObject mock404Error(String url) {
        // Has no status field; the 404 goes into the "error" code itself.
        return buildError(url, 404, "mocked 404 error");
    }

    /**
     * 500 error
     *
     * @param url mocked url parsed from call.
     * @return JSONObject of http result.
     */
    public static JSONObject mock500Error(String url) {
        return buildError(url, 500, "mocked 500 error");
    }

    /**
     * 服务器错误
     *
     * @param url mocked url parsed from call.
     * @return JSONObject of http result.
     */
    public static JSONObject mockServerError(String url) {
        // Error code 12 and no HTTP status field.
        return buildError(url, 12, "模拟服务器错误");
    }

    /**
     * 接口未配置权限
     *
     * @param url mocked url parsed from call.
     * @return JSONObject of http result.
     */
    public static JSONObject mockNoPermission(String url) {
        // Error code 4 and no HTTP status field.
        return buildError(url, 4, "模拟无权限调用");
    }

    /**
     * 接口未经过用户授权
     *
     * @param url mocked url parsed from call.
     * @return JSONObject of http result.
     */
    public static JSONObject mockUnauthorized(String url) {
        // Error code 10 and no HTTP status field.
        return buildError(url, 10, "模拟未授权调用");
    }
}
