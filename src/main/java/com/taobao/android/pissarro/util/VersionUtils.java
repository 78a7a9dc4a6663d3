/*
 * Compares the running device's API level from Build.VERSION with KitKat's; true for KitKat and
 * every later release.
 */
package com.taobao.android.pissarro.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public class VersionUtils {

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
