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

    /**
     * Carries the opening activity's params on to the next page, unless the bundle has its own.
     */
    public static void put(android.os.Bundle data, android.app.Activity from) {
        if (data.containsKey("__contextKey") || from.getIntent() == null || from.getIntent().getExtras() == null) {
            return;
        }
        String params = from.getIntent().getExtras().getString("__contextKey");
        if (params != null) {
            data.putString("__contextKey", params);
        }
    }
}
