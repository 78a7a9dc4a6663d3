package com.alibaba.triver.basic.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the dates of the calendar API: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd";
 * anything else is a ParseException.
 */
class DateParser {
    /**
     * Longest pattern first, because parse reads only a prefix: "yyyy-MM-dd" would also accept a
     * full timestamp and drop its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    static Date parse(String text) throws ParseException {
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient, so month 13 or day 32 fails instead of rolling into the next year or
            // month.
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw new ParseException(text, 0);
    }
}
