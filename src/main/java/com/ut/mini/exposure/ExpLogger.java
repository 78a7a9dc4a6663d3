/*
 * Wraps Logger so that every debug, warning and error call is forwarded only while the static
 * enableLog switch is on.
 */
package com.ut.mini.exposure;

import unnamed.Logger;

class ExpLogger {
   /**
    * Starts false, so nothing is logged until code in this package sets it true.
    */
   static boolean enableLog = false;

    public static void d() {
        if (enableLog) {
            Logger.debug();
        }
    }

    public static void d(String msg, Object... args) {
        if (enableLog) {
            Logger.debug(msg, args);
        }
    }

    public static void w(String msg, Object... args) {
        if (enableLog) {
            Logger.warn(msg, args);
        }
    }

    public static void e(String msg, Object... args) {
        if (enableLog) {
            Logger.error(msg, args);
        }
    }

    public static void e(String msg, Throwable e, Object... args) {
        if (enableLog) {
            Logger.error(msg, e, args);
        }
    }
}
