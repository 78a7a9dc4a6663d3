/*
 * Wraps one of two kinds of bridge callback and routes success, error and status replies to
 * whichever one was given. Each constructor sets either bridgeCallback or the b callback, never
 * both, and every respond method checks the b callback first. Replies that go through
 * BridgeCallback get a flag added to the JSON: success="true" for respond, and error=1 for error
 * and status replies. The b callback gets the data unchanged. Context and Activity come from the
 * constructor arguments or from the b callback's b().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 功能：jsbridge响应的封装
 *
 */

public class BridgeResponder {
    /**
     * Set only by the two constructors that take a BridgeCallback, and stays null otherwise.
     */
    private BridgeCallback bridgeCallback;
    private com.taobao.windmill.module.base.b windmillCallback;
    private Context context;
    private Activity activity;

    /**
     * Checks only bridgeCallback, so this returns false for an instance built from the b callback,
     * even though respond still delivers through that callback.
     */
    public boolean hasCallback() {
        return this.bridgeCallback != null;
    }

    public BridgeResponder(BridgeCallback callback, Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.bridgeCallback = callback;
    }

    /**
     * Stores the Activity as the Context too, so getContext and getActivity return the same
     * object.
     */
    public BridgeResponder(BridgeCallback callback, Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.bridgeCallback = callback;
    }

    /**
     * Calls b() twice and casts the result to Activity, so b() must return an Activity or null;
     * any other type throws ClassCastException here.
     */
    public BridgeResponder(com.taobao.windmill.module.base.b callback) {
        this.windmillCallback = callback;
        this.activity = (Activity) callback.b();
        this.context = callback.b();
    }

    /**
     * Null whenever the constructor received a null context, or when b() returned null.
     */
    @Nullable
    public Context getContext() {
        return this.context;
    }

    @Nullable
    public Activity getActivity() {
        return this.activity;
    }

    /**
     * The success flag is added only on the BridgeCallback path. addSuccessFlag writes into the
     * caller's JSONObject, so the object passed in gains the key. If neither callback is set,
     * nothing is sent.
     */
    public void respond(JSONObject jsonObj) {
        if (windmillCallback != null) {
            windmillCallback.a(jsonObj);
        } else if (bridgeCallback != null) {
            bridgeCallback.sendJSONResponse(addSuccessFlag(jsonObj));
        }
    }

    /**
     * The b callback gets {}, while BridgeCallback gets {"success":"true"}.
     */
    public void respondEmpty() {
        respond(new JSONObject());
    }

    public void respondWithMap(Map<String, Object> map) {
        respond(new JSONObject(map));
    }

    /**
     * The b callback gets an empty map, while BridgeCallback gets {"error":1}.
     */
    public void respondEmptyError() {
        respondError(new HashMap<String, Object>());
    }

    /**
     * The b callback gets the error map as it is. For BridgeCallback the map is wrapped in a
     * JSONObject and error=1 is added.
     */
    public void respondError(Map<String, Object> errorMap) {
        if (windmillCallback != null) {
            windmillCallback.b(errorMap);
        } else if (bridgeCallback != null) {
            bridgeCallback.sendJSONResponse(addErrorFlag(new JSONObject(errorMap)));
        }
    }

    /**
     * Only the b callback receives the status. The BridgeCallback path drops it and marks the
     * reply with error=1 whatever the status is.
     */
    public void respondWithStatus(Status status, JSONObject jsonObj) {
        if (windmillCallback != null) {
            windmillCallback.a(status, jsonObj);
        } else if (bridgeCallback != null) {
            bridgeCallback.sendJSONResponse(addErrorFlag(jsonObj));
        }
    }

    /**
     * Respond with status map
     *
     * @param status 代码值
     * @param map    具体数据
     */
    public void respondWithStatusMap(Status status, Map<String, Object> map) {
        // A null map becomes an empty JSONObject, so a reply is still sent; for example,
        // BridgeCallback gets {"error":1}.
        if (map == null) {
            respondWithStatus(status, new JSONObject());
        } else {
            respondWithStatus(status, new JSONObject(map));
        }
    }

    /**
     * Puts the string "true", not a boolean. Because JSONObject is a map, put replaces any
     * existing success entry.
     */
    private JSONObject addSuccessFlag(JSONObject jsonObject) {
        jsonObject.put(ResultConstants.SUCCESS_STATUS, ResultConstants.TRUE_STRING);
        return jsonObject;
    }

    /**
     * Puts the int 1 under error; for example, {"msg":"x"} becomes {"msg":"x","error":1}, and any
     * earlier error value is replaced.
     */
    private JSONObject addErrorFlag(JSONObject jsonObject) {
        jsonObject.put(ResultConstants.ERROR_STATUS, ResultConstants.ERROR_CODE);
        return jsonObject;
    }
}
