/*
 * Key-value preference contract whose getters take defaults and whose writers return a
 * SharedPreferences.Editor, so the caller decides when to apply or commit. isReady and isValid
 * report the store's state.
 */
package com.taobao.cun.bundle.foundation.storage;

import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.List;

public interface SpStore {

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);

    List<String> getStringList(String key);

    Serializable getSerializable(String key);

    SharedPreferences.Editor putString(String key, String value);

    SharedPreferences.Editor putBoolean(String key, boolean value);

    SharedPreferences.Editor putInt(String key, int value);

    SharedPreferences.Editor putSerializable(String key, Serializable serializable);

    SharedPreferences.Editor putStringList(String key, List<String> list);

    void remove(String key);

    boolean isReady();

    boolean isValid();

}
