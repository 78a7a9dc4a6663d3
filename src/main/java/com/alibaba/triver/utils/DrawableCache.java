/*
 * Keeps at most one Drawable by key in a static LruCache of size 1, so each put of a new key
 * evicts the previous entry; both storing and fetching are skipped while the closePreloadBrandZone
 * switch is on.
 */
package com.alibaba.triver.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

/**
 * Drawable缓存
 */
public class DrawableCache {

    private static LruCache<String, Drawable> cache = new LruCache<>(1);

    public static void cacheDrawable(String key, Drawable drawable) {
        if (!TextUtils.isEmpty(key) && drawable != null) {
            if (CommonUtils.isPreloadBrandZoneClosed()) {
                return;
            }
            cache.put(key, drawable);
        }
    }

    public static Drawable getDrawable(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (CommonUtils.isPreloadBrandZoneClosed()) {
            return null;
        }
        return cache.get(key);
    }
}
