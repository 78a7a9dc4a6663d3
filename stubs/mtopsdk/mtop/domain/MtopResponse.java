// Stand-in for the MTOP gateway SDK's response: what the gateway answered for one API call. The
// body (bytedata) is the gateway's JSON: {"api","v","ret":["CODE::message"],"data":{...}}.
package mtopsdk.mtop.domain;

import org.json.JSONObject;

/**
 * Built directly from a code and a message rather than from an HTTP reply; each is-method compares
 * retCode with fixed codes or defers to ErrorConstant.
 */
public class MtopResponse {
    public static final String SUCCESS = "SUCCESS";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private byte[] bytedata;
    /**
     * No setter exists, so the response code is always 200 here, even when retCode reports a
     * network error.
     */
    private int responseCode = 200;

    public MtopResponse() {
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    /**
     * A single "CODE::message" entry made from retCode and retMsg, for example "SUCCESS::ok".
     */
    public String[] getRet() {
        return new String[]{retCode + "::" + retMsg};
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** The "data" object of the body, or null. */
    public JSONObject getDataJsonObject() {
        try {
            return bytedata == null ? null : new JSONObject(new String(bytedata, "UTF-8")).optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public boolean isSystemError() {
        return mtopsdk.mtop.util.ErrorConstant.isSystemError(retCode);
    }

    public boolean isNetworkError() {
        return "ANDROID_SYS_NO_NETWORK".equals(retCode) || "ANDROID_SYS_NETWORK_ERROR".equals(retCode);
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(retCode);
    }

    public boolean is41XResult() {
        return "ANDROID_SYS_API_41X_ANTI_ATTACK".equals(retCode);
    }

    public boolean isApiLockedResult() {
        return "ANDROID_SYS_API_FLOW_LIMIT_LOCKED".equals(retCode);
    }

    public boolean isMtopSdkError() {
        return mtopsdk.mtop.util.ErrorConstant.isMtopSdkError(retCode);
    }
}
