package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * The params a page is opened with travel as JSON text in the "__contextKey" extra.
 */
public class ContextParams {

    /**
     * Never returns null: missing or unreadable text gives an empty object.
     */
    public static JSONObject getParams(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            JSONObject params = JSONObject.parseObject(json);
            return params == null ? new JSONObject() : params;
        } catch (Exception e) {
            Logger.logError(e);
            return new JSONObject();
        }
    }
}
