// Stand-in for the hybrid WebView container's bridge result: a JSON object with "ret" and the added data.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {
    public static final String RET_FAIL = "HY_FAILED";
    public static final String RET_NO_METHOD = "HY_NO_HANDLER";
    public static final String RET_SUCCESS = "HY_SUCCESS";

    private JSONObject data = new JSONObject();
    private String ret = RET_FAIL;

    public void setSuccess() {
        ret = RET_SUCCESS;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public void setData(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public void addData(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJsonString() {
        try {
            return new JSONObject(data.toString()).put("ret", ret).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
