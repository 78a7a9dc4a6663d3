// Stands in for WindVane's WVResult (android.taobao.windvane.jsbridge): the JSON a bridge call answers.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {
    private final JSONObject json = new JSONObject();

    public WVResult() {
        put("ret", "HY_FAILED");
    }

    public void setSuccess() {
        put("ret", "HY_SUCCESS");
    }

    public void addData(String key, Object value) {
        put(key, value);
    }

    public String toJsonString() {
        return json.toString();
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
