/*
 * Parses int, float and double values from strings and returns the caller's default for null,
 * empty or unparseable input instead of throwing. Parse failures print a stack trace only in debug
 * runs.
 */
package com.taobao.cun.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * 拒绝烦人的这么写:
 * <code>
 * try {
 * Integer.parseInt("xxx");
 * } catch (Exception e) {
 * // 应该忽略
 * }
 * </code>
 */
public final class SafeParser {

    public static int parseIntOrDefault(@Nullable String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            // No trimming is done, so " 12", "12.5" or a value beyond int range throws and falls
            // back to defaultValue.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            CunLogger.logStackTrace(e);
            return defaultValue;
        }
    }

    public static float parseFloatOrDefault(@Nullable String str, float defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            // Float.parseFloat trims whitespace and accepts "NaN" and "Infinity", so those inputs
            // return a value rather than the default.
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            CunLogger.logStackTrace(e);
            return defaultValue;
        }
    }

    public static double parseDoubleOrDefault(@Nullable String str, double defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            CunLogger.logStackTrace(e);
            return defaultValue;
        }
    }
}
