/*
 * Static helpers that decide truthiness and that convert or compare numbers and numeric strings;
 * the parse helpers return 0 instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * 计算用到的处理/转化 util
 */
public class ValueUtils {

    /**
     * Null is false and a Boolean is its own value. Strings follow isTruthyString, and JSON arrays
     * and objects are true when non-empty. Numbers are false when intValue is 0, and any other
     * object is true.
     */
    public static boolean isTruthy(Object single) {

        if (single == null) {
            return false;
        }

        if (single instanceof Boolean) {
            return (Boolean) single;
        } else if (single instanceof String) {
            return isTruthyString((String) single);
        } else if (single instanceof JSONArray) {
            return ((JSONArray) single).size() > 0;
        } else if (single instanceof JSONObject) {
            return ((JSONObject) single).size() > 0;
        } else if (single instanceof Number) {
            // intValue truncates, so 0.5 and -0.9 also count as false.
            if (((Number) single).intValue() == 0) {
                return false;
            }
        }

        return true;
    }

    private static boolean isTruthyString(String s) {
        // "false" is matched case-sensitively, so "FALSE" and "no" are true, while "0" and "" are
        // false.
        if (s == null
                || s.equals("false")
                || s.equalsIgnoreCase("0")
                || s.isEmpty()) {
            return false;
        }

        return true;
    }

    public static int parseIntOrZero(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isNumericEqual(Number x, Number y) {
        // Compares as doubles, so Integer 1 equals Double 1.0.
        if (x.doubleValue() == y.doubleValue()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDecimalString(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        // Only a dot counts, so "1.0" is decimal and "1e5" is not.
        if (value.indexOf(".") != -1) {
            return true;
        }

        return false;
    }

    public static boolean isFloatingType(Object single) {
        if (single instanceof Double || single instanceof Float || single instanceof BigDecimal) {
            return true;
        }

        return false;

    }

    public static double parseDoubleOrZero(String str) {
        double finalResult;
        try {
            finalResult = Double.parseDouble(str);
        } catch (Throwable couldNotParse) {
            finalResult = 0;
        }

        return finalResult;
    }

    public static long parseLongOrZero(String str) {
        long finalResult;
        try {
            finalResult = Long.parseLong(str);
        } catch (Throwable couldNotParse) {
            finalResult = 0;
        }

        return finalResult;
    }
}
