/*
 * Takes a request as a fastjson JSONObject and reports back through onSuccess, onFailure or
 * onCancel, each also carrying a fastjson JSONObject.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface JsonRequestHandler {

    interface JsonRequestCallback {
        void onSuccess(JSONObject jsonObject);

        void onFailure(JSONObject jsonObject);

        void onCancel(JSONObject jsonObject);
    }

    void request(Context context, com.alibaba.fastjson.JSONObject jSONObject, JsonRequestCallback jsonRequestCallback);
}
