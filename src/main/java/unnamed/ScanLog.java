/*
 * Thin wrapper over android.util.Log that writes under one fixed tag. Arguments are formatted with
 * String.format only when debug is enabled and at least one is given; otherwise the template is
 * logged verbatim, e.g. info("a=%d", 5) logs "a=%d" with debug off and "a=5" with it on. Any
 * Throwable raised while formatting or logging is caught and printed instead of reaching the
 * caller.
 */
package unnamed;

import android.util.Log;

/**
 * 日志工具，只有在debug模式下才会格式化参数
 */
public class ScanLog {

    private static String tag = "TB-Scan";

    /**
     * Off by default, so arguments are not formatted until setDebugEnabled(true) is called.
     */
    private static boolean debugEnabled = false;

    /**
     * 开启参数格式化
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        ScanLog.debugEnabled = debugEnabled;
    }

    /**
     * 打印info日志
     *
     * @param format 日志模板
     * @param args   参数列表
     */
    public static void info(String format, Object... args) {
        try {
            String msg = format;
            if (args != null && args.length != 0 && debugEnabled) {
                msg = String.format(format, args);
            }
            Log.i(tag, msg);
        } catch (Throwable e) {
            // doIgnore
            e.printStackTrace();
        }
    }

    /**
     * 打印error日志
     *
     * @param format 日志模板
     * @param args   参数列表
     */
    public static void error(String format, Object... args) {
        try {
            String msg = format;
            if (args != null && args.length != 0 && debugEnabled) {
                msg = String.format(format, args);
            }

            Log.e(tag, msg);
        } catch (Throwable e) {
            // doIgnore
            e.printStackTrace();
        }
    }

    /**
     * 打印error日志
     *
     * @param format    日志模板
     * @param throwable 异常
     * @param args      日志参数
     */
    public static void errorWithThrowable(String format, Throwable throwable, Object... args) {
        try {
            String msg = format;
            if (args != null && args.length != 0 && debugEnabled) {
                msg = String.format(format, args);
            }

            Log.e(tag, msg, throwable);
        } catch (Throwable e) {
            // doIgnore
            e.printStackTrace();
        }
    }

    /**
     * 打印异常日志
     *
     * @param thr    异常
     * @param format 日志模板
     * @param args   日志参数
     */
    public static void logException(Throwable thr, String format, Object... args) {
        try {
            String msg = format;
            if (args != null && args.length != 0 && debugEnabled) {
                msg = String.format(format, args);
            }

            // msg and the stack trace are passed to error as arguments, so with debug off error
            // logs its template literally and neither of them appears.
            error("%s exceptionWith{\n" + "%s}", msg, Log.getStackTraceString(thr));
        } catch (Throwable e) {
            // doIgnore
            e.printStackTrace();
        }
    }
}
