/*
 * Each action opens the app's SharedPreferences file, named PREFS_PREFIX plus the app id, and
 * reads or edits one key there. Values go in as fastjson text and come back parsed, so JSON types
 * survive the round trip. Writes use apply, so the file is written in the background while reads
 * in the same process see the change at once.
 */
package com.alibaba.triver.basic.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The mini program's own key-value storage (setStorage, getStorage, removeStorage, clearStorage):
 * one store per app id, each value kept as its JSON text.
 */
public class StorageBridgeExtension implements BridgeExtension {

    private static final String PREFS_PREFIX = "triver_storage_";

    @ActionFilter
    @AutoCallback
    public BridgeResponse setStorage(@BindingNode(App.class) App app, @BindingApiContext ApiContext context,
                                     @BindingParam("key") String key, @BindingRequest JSONObject params) {
        // This is a containsKey check, not a null check: a call with "data": null is accepted and
        // stored as the text "null", which getStorage parses back to null.
        if (TextUtils.isEmpty(key) || !params.containsKey("data")) {
            return BridgeResponse.INVALID_PARAM;
        }
        // Example: data {"a":1} is stored as the text {"a":1} and read back as a JSONObject; a
        // string "x" is stored with its quotes.
        prefs(app, context).edit().putString(key, JSON.toJSONString(params.get("data"))).apply();
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    public BridgeResponse getStorage(@BindingNode(App.class) App app, @BindingApiContext ApiContext context,
                                     @BindingParam("key") String key) {
        if (TextUtils.isEmpty(key)) {
            return BridgeResponse.INVALID_PARAM;
        }
        String stored = prefs(app, context).getString(key, null);
        // a key never set answers data null
        return BridgeResponse.newValue("data", stored == null ? null : JSON.parse(stored));
    }

    @ActionFilter
    @AutoCallback
    public BridgeResponse removeStorage(@BindingNode(App.class) App app, @BindingApiContext ApiContext context,
                                        @BindingParam("key") String key) {
        if (TextUtils.isEmpty(key)) {
            return BridgeResponse.INVALID_PARAM;
        }
        // Removing a key that was never set is not an error and still answers SUCCESS.
        prefs(app, context).edit().remove(key).apply();
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    public BridgeResponse clearStorage(@BindingNode(App.class) App app, @BindingApiContext ApiContext context) {
        // Only this app's file is cleared; other apps' stores are separate files.
        prefs(app, context).edit().clear().apply();
        return BridgeResponse.SUCCESS;
    }

    private static SharedPreferences prefs(App app, ApiContext context) {
        // The App node's id wins, and the ApiContext's id is used only when no App was bound.
        // Taking the application context avoids holding on to the activity.
        String appId = app != null ? app.getAppId() : context.getAppId();
        return context.getActivity().getApplicationContext()
                .getSharedPreferences(PREFS_PREFIX + appId, Context.MODE_PRIVATE);
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
