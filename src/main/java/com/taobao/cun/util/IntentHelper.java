/*
 * Reads typed values for a key from an Intent, taking extras first and falling back to the query
 * string of its data Uri. A blank key or null intent returns the default at once. mergeJson
 * combines two JSON strings, with values in the second winning on shared keys.
 */
package com.taobao.cun.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

import unnamed.ContextParams;

public class IntentHelper {

    public static String getStringParam(@Nullable Intent intent, @NonNull String key, String defaultValue) {
        if (intent == null || StringUtils.isBlank(key)) {
            return defaultValue;
        }
        String value = defaultValue;
        // If the key is among the extras, the Uri query is never consulted, even when the extra is
        // empty.
        if (IntentHelper.hasExtra(intent, key)) {
            try {
                value = intent.getStringExtra(key);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        } else if (intent.getData() != null) {
            value = intent.getData().getQueryParameter(key);
        }
        // An empty or missing value, from either source, turns back into the default.
        if (TextUtils.isEmpty(value)) {
            value = defaultValue;
        }
        return value;
    }

    public static int getIntParam(@Nullable Intent intent, @NonNull String key, int defaultValue) {
        if (intent == null || StringUtils.isBlank(key)) {
            return defaultValue;
        }
        int value = defaultValue;
        if (IntentHelper.hasExtra(intent, key)) {
            try {
                // getIntExtra returns the default when the stored extra is not an int.
                value = intent.getIntExtra(key, defaultValue);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        } else if (intent.getData() != null) {
            String valueStr = intent.getData().getQueryParameter(key);
            // Non-numeric query text falls back to the default through SafeParser.
            value = SafeParser.parseIntOrDefault(valueStr, defaultValue);
        }
        return value;
    }

    public static boolean getBooleanParam(@Nullable Intent intent, @NonNull String key, boolean defaultValue) {
        if (intent == null || StringUtils.isBlank(key)) {
            return defaultValue;
        }
        boolean value = defaultValue;
        if (IntentHelper.hasExtra(intent, key)) {
            try {
                value = intent.getBooleanExtra(key, defaultValue);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        } else if (intent.getData() != null) {
            String valueStr = intent.getData().getQueryParameter(key);
            // Only a case-insensitive "true" gives true; a missing or empty query value gives the
            // default, any other value false.
            value = TextUtils.isEmpty(valueStr) ? defaultValue : Boolean.parseBoolean(valueStr);
        }
        return value;
    }

    public static boolean hasExtra(@Nullable Intent intent, @NonNull String key) {
        if (intent == null) {
            return false;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return false;
        }
        boolean value;
        try {
            // An exception from containsKey is logged and treated as the key being absent.
            value = bundle.containsKey(key);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            value = false;
        }
        return value;
    }

    public static JSONObject mergeJson(@Nullable  String json1, @Nullable String json2) {
        JSONObject json1Object = ContextParams.getParams(json1);
        JSONObject json2Object = ContextParams.getParams(json2);
        Set<String> keySet1 = json1Object.keySet();
        Set<String> keySet2 = json2Object.keySet();

        // Copies only keys missing from json2, e.g. json1 {a:1,b:2} and json2 {b:3} give
        // {b:3,a:1}; the json2 object is changed and returned.
        for (String key : keySet1) {
            if (keySet2.contains(key)) {
                continue;
            }
            json2Object.put(key, json1Object.get(key));
        }
        return json2Object;
    }
}
