// Stands in for the hybrid container's bridge result (android.taobao.windvane.jsbridge.WVResult): a
// JSON object with "ret" set to HY_SUCCESS by setSuccess.
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";

    private final JSONObject json = new JSONObject();

    public void setSuccess() {
        addData("ret", SUCCESS);
    }

    public void setData(JSONObject data) {
        if (data == null) {
            return;
        }
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            addData(key, data.opt(key));
        }
    }

    public void addData(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJsonString() {
        return json.toString();
    }
}
