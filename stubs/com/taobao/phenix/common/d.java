// Stands in for the Phenix image library's log facade (com.taobao.phenix.common.d): keeps the
// logger and level it is given and passes messages to that logger.
package com.taobao.phenix.common;

import unnamed.BaseLogger;

public class d {
    private static BaseLogger logger;
    private static int level = 6;

    public static void a(BaseLogger l) {
        logger = l;
    }

    public static void a(int minLevel) {
        level = minLevel;
        if (logger != null) {
            logger.setMinLevel(minLevel);
        }
    }

    public static void b(String tag, String format, Object... args) {
        if (logger != null && logger.isLoggable(3)) {
            logger.logDebug(tag, format, args);
        }
    }

    public static void c(String tag, String format, Object... args) {
        if (logger != null && logger.isLoggable(4)) {
            logger.logInfo(tag, format, args);
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (logger != null && logger.isLoggable(6)) {
            logger.logError(tag, format, args);
        }
    }
}
