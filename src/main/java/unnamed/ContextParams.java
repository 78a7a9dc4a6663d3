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
     * Passes the params the activity was opened with on to the intent it opens.
     */
    public static void attach(android.content.Intent intent, android.app.Activity activity) {
        if (activity != null && activity.getIntent() != null && activity.getIntent().hasExtra("__contextKey")) {
            intent.putExtra("__contextKey", activity.getIntent().getStringExtra("__contextKey"));
        }
    }

    /**
     * Puts the params the activity was opened with into the bundle of the screen it opens.
     */
    public static void put(android.os.Bundle data, android.app.Activity activity) {
        if (activity != null && activity.getIntent() != null && activity.getIntent().hasExtra("__contextKey")) {
            data.putString("__contextKey", activity.getIntent().getStringExtra("__contextKey"));
        }
    }
}
