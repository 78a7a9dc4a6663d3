/*
 * Wraps one private SharedPreferences file, named at construction. It offers typed getters with
 * defaults, writers that either apply asynchronously or commit synchronously, batch writes, and
 * string lists. A list is stored as a length entry plus one string entry per index. Because of
 * that layout, getStringList, putStringList and removeStringList must all build their keys through
 * lengthKey and indexedKey.
 */
package com.taobao.cun.bundle.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Map;

public class PreferenceStore {
    /**
     * Set once in the constructor; every method reads or edits through it.
     */
    private SharedPreferences prefs;

    public PreferenceStore(String name, Context context) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A missing key yields false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // A missing key yields 0.
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        // A missing key yields an empty string, not null.
        return prefs.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 批量写入SharedPreference
     */
    public void putAll(Map<String, Object> content) {
        // One editor collects every change, so the whole map lands in a single apply.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : content.keySet()) {
            // Values that are not null, String, Integer or Boolean match no branch and are skipped
            // without error.
            Object value = content.get(key);
            // A null value deletes the key instead of storing anything.
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value).booleanValue());
            }
        }
        editor.apply();
    }

    public void remove2(String key) {
        prefs.edit().remove(key).apply();
    }

    public void removeCommit(String key) {
        // commit writes synchronously and blocks until done, unlike the apply used by remove2.
        prefs.edit().remove(key).commit();
    }

    public void putBooleanCommit(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * SharedPreference的列表采用数组存储
     */
    public void putStringList(String key, @Nullable ArrayList<String> list) {
        if (list != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // For example, key "tags" with two items stores tags.length = 2, then tags[0] and
            // tags[1].
            editor.putInt(lengthKey(key), list.size());
            for (int i = 0; i < list.size(); i++) {
                editor.putString(indexedKey(key, i), list.get(i));
            }
            editor.apply();
        } else {
            // A null list removes the stored list. It reads the saved length, then drops the
            // length key and each indexed key from 0 to length - 1.
            int length = getInt(lengthKey(key));
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(lengthKey(key));
            for (int i = 0; i < length; i++) {
                editor.remove(indexedKey(key, i));
            }
            editor.apply();
        }
    }

    public ArrayList<String> getStringList(String key) {
        // With no length key the length is 0, and an empty list is returned.
        int length = prefs.getInt(lengthKey(key), 0);

        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0; i < length; i++) {
            // A missing element entry reads back as an empty string.
            arrayList.add(prefs.getString(indexedKey(key, i), ""));
        }
        return arrayList;
    }

    public void removeStringList(String key) {
        int length = prefs.getInt(lengthKey(key), 0);
        for (int i = 0; i < length; i++) {
            prefs.edit().remove(indexedKey(key, i)).apply();
        }
        prefs.edit().remove(lengthKey(key)).apply();
    }

    private String lengthKey(String key) {
        // For example, "tags" becomes "tags.length".
        return key + ".length";
    }

    private String indexedKey(String key, int index) {
        StringBuilder indexedKey = new StringBuilder();
        // For example, ("tags", 2) becomes "tags[2]".
        indexedKey.append(key).append("[").append(index).append("]");
        return indexedKey.toString();
    }
}
