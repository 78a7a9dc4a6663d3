package com.taobao.cun.util;

/**
 * Null-safe string checks and conversions.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Empty, or white space only. */
    public static boolean isBlank(CharSequence s) {
        // trim() drops only characters up to U+0020, so text made only of other spaces, such as
        // U+3000, is not blank.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /** Holds a character other than white space. */
    public static boolean hasValue(CharSequence s) {
        return isNotBlank(s);
    }

    /** Two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String emptyIfNull(String s) {
        return nullToEmpty(s);
    }

    public static String defaultIfEmpty(String s, String defaultValue) {
        return isEmpty(s) ? defaultValue : s;
    }

    /** The first argument that is not empty, or null. */
    public static String firstNonEmpty(String... values) {
        // With no arguments the loop is skipped and null is returned.
        for (String value : values) {
            if (isNotEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    public static String trim(String s) {
        return s == null ? null : s.trim();
    }

    /** 0 for text that is no whole number. */
    public static int toInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int defaultValue) {
        if (isBlank(s)) {
            return defaultValue;
        }
        try {
            // Spaces around the number are ignored: " 42 " gives 42. "4.2", "0x10" or a value past
            // the int range gives the default.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 0 for text that is no whole number. */
    public static long parseLong(String s) {
        if (isBlank(s)) {
            return 0;
        }
        try {
            // Same rule as parseInt: " 7 " gives 7, and text outside the long range gives 0.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Integer toInteger(String s, Integer defaultValue) {
        if (isBlank(s)) {
            return defaultValue;
        }
        try {
            // Unlike parseInt, the default may be null, so unboxing the result needs a null check.
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * UTF-8 url encoding; null stays null.
     */
    public static String urlEncode(String s) {
        if (s == null) {
            return null;
        }
        try {
            // Spaces become '+', not "%20": "a b" gives "a+b".
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8; on this exception the text comes back as it
            // was.
            return s;
        }
    }

    /** The text as a resource name: trimmed and lower case. */
    public static String toResourceName(String s) {
        // Locale.ROOT keeps the result the same on every device; under a Turkish locale "I" would
        // lower to a dotless i.
        return s == null ? null : s.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /** 0 when the text can name a resource (letters, digits, '_', not starting with a digit), else 1. */
    public static int checkResourceName(String s) {
        String name = toResourceName(s);
        // " Home_1 " gives 0, "1abc" gives 1, "a-b" gives 1, and null gives 1.
        return name != null && name.matches("[a-z_][a-z0-9_]*") ? 0 : 1;
    }

    /**
     * UTF-8 url decoding; null stays null.
     */
    public static String urlDecode(String s) {
        if (s == null) {
            return null;
        }
        try {
            // '+' becomes a space. A broken escape such as "%g1" throws IllegalArgumentException,
            // which is not caught here.
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }


    /** 0 for text that is no whole number. */
    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    /**
     * Writes the characters of a name in one naming style (the converters of this package); each
     * method gets the buffer written so far and the next character.
     */
    public abstract static class CharConverter {
        public abstract void appendFirst(StringBuffer buffer, char c);

        public abstract void appendWordStart(StringBuffer buffer, char c);

        public abstract void appendLetter(StringBuffer buffer, char c);

        public abstract void appendDigit(StringBuffer buffer, char c);

        public abstract void appendDigitStart(StringBuffer buffer, char c);

        public abstract void appendOther(StringBuffer buffer, char c);

        public abstract void appendUnderscore(StringBuffer buffer, char c);

        /**
         * True for a character that already parts two words (neither letter nor digit): the
         * underscore converters add no second '_' after it, the camel ones start the next word in
         * lower case after it.
         */
        protected boolean isWordChar(char c) {
            return !Character.isLetterOrDigit(c);
        }
    }
}
