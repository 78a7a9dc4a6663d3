/*
 * Keeps one update record (from-version, to-version and an extra text field) as a JSON string
 * under a single key in the app's default SharedPreferences. load parses it back into a Data
 * object, save overwrites it, and clear deletes the key. All three reach the preferences through
 * the same shared application context.
 */
package com.taobao.update.apk.history;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import unnamed.AppContextHolder;

public class ApkUpdateHistory {
    private static final String HISTORY_KEY = "update_history";

    public static Data load() {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
        // A missing key yields the empty default, so a history that was never saved or was cleared
        // returns null instead of reaching the parser.
        String str = p.getString(HISTORY_KEY, "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return JSON.parseObject(str, Data.class);
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static void save(Data data) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
        SharedPreferences.Editor editor = p.edit();
        editor.putString(HISTORY_KEY, JSON.toJSONString(data));
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a load right after save already sees the new value.
        editor.apply();
    }

    public static void clear() {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
        SharedPreferences.Editor editor = p.edit();
        editor.remove(HISTORY_KEY);
        editor.apply();
    }

    public static class Data implements Serializable {
        public String fromVersion;
        public String ext;
        public String toVersion;
    }
}
