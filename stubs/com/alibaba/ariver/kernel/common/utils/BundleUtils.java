// Stand-in for the kernel's Bundle helper (com.alibaba.ariver.kernel.common.utils.BundleUtils):
// null-safe typed reads; boolean/int/long values given as strings are parsed.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class BundleUtils {

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    public static String getString(Bundle bundle, String key, String def) {
        if (bundle == null || !bundle.containsKey(key)) {
            return def;
        }
        Object value = bundle.get(key);
        return value == null ? def : value.toString();
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean def) {
        String value = getString(bundle, key);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public static int getInt(Bundle bundle, String key) {
        return getInt(bundle, key, 0);
    }

    public static int getInt(Bundle bundle, String key, int def) {
        try {
            String value = getString(bundle, key);
            return value == null ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getLong(Bundle bundle, String key) {
        return getLong(bundle, key, 0L);
    }

    public static long getLong(Bundle bundle, String key, long def) {
        try {
            String value = getString(bundle, key);
            return value == null ? def : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        try {
            return (T) bundle.getParcelable(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean contains(Bundle bundle, String key) {
        return bundle != null && bundle.containsKey(key);
    }

    public static Bundle clone(Bundle bundle) {
        return bundle == null ? new Bundle() : new Bundle(bundle);
    }

    public static JSONObject toJSONObject(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                json.put(key, bundle.get(key));
            }
        }
        return json;
    }
}
