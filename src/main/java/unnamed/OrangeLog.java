/*
 * Logging facade that prefixes every tag and routes each message either to the TLog adapter or to
 * android.util.Log. A static initializer turns the adapter route on when its class can be loaded,
 * and setUseTLog can override that later. isLoggable gates every log method: it checks the global
 * switch first, then, on the adapter route only, compares against the adapter's current level
 * string. Message text comes from formatMessage, which appends msg and then the varargs as
 * key:value pairs.
 */
package unnamed;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * Logging utility class that wraps the {@link Log} class.
 *
 */
public class OrangeLog {
    private static final String TAG_PREFIX = "NOrange.";
    private static boolean enabled = true;
    /**
     * Volatile so that a route chosen through setUseTLog is seen by threads that log afterwards.
     */
    private static volatile boolean useTLog = false;

    public static class LogLevel2 {

        public static final int VERBOSE = 0;
        public static final int DEBUG = 1;
        public static final int INFO = 2;
        public static final int WARN = 3;
        public static final int ERROR = 4;
        public static final int NONE = 5;

        /**
         * Only the first character counts, and matching is case-sensitive. "WARN" and "W" both
         * give WARN (3), while "warn" or any other letter gives NONE (5), which no level reaches.
         * The string must be non-null and non-empty, or charAt fails.
         */
        static int levelOf(String logLevelString) {
            char firstChar = logLevelString.charAt(0);
            switch (firstChar) {
                case 'V':
                    return VERBOSE;
                case 'D':
                    return DEBUG;
                case 'I':
                    return INFO;
                case 'W':
                    return WARN;
                case 'E':
                    return ERROR;
                default:
                    return NONE;
            }
        }
    }


    static {
        try {
            // Whether the adapter class loads decides the default route; if it is absent, output
            // goes to android.util.Log.
            Class.forName("com.taobao.tlog.adapter.AdapterForTLog");
            useTLog = true;
        } catch (ClassNotFoundException e) {
            useTLog = false;
        }
    }

    /**
     * Switches between TLog and {@link Log} output.
     */
    public static void setUseTLog(boolean useTLog) {
        OrangeLog.useTLog = useTLog;
    }

    /**
     * Globally enables/disables logging.
     */
    public static void setEnabled(boolean enabled) {
        OrangeLog.enabled = enabled;
    }

    public static boolean isLoggable(int level) {
        if (!enabled) {
            return false;
        }
        // On the android.util.Log route there is no level filter, so every level passes once
        // logging is enabled.
        if(!useTLog){
            return true;
        }
        // The adapter level is read again on every call. Example: level "I" gives 2, so INFO (2),
        // WARN and ERROR pass, while VERBOSE (0) and DEBUG (1) are dropped.
        return level >= LogLevel2.levelOf(AdapterForTLog.getLogLevel())? true:false;
    }

    public static void logVerbose(String tag, String msg, Object ... args) {
        if (isLoggable(LogLevel2.VERBOSE)) {
            if(useTLog) {
                // Both routes receive the same prefixed tag and the same formatted message; the
                // same holds in the other log methods.
                AdapterForTLog.logv(prefixTag(tag), formatMessage(msg,args));
            }else{
                Log.v(prefixTag(tag), formatMessage(msg,args));
            }
        }
    }

    public static void logDebug(String tag, String msg, Object ... args) {
        if (isLoggable(LogLevel2.DEBUG)) {
            if(useTLog) {
                AdapterForTLog.logd(prefixTag(tag), formatMessage(msg,args));
            }else{
                Log.d(prefixTag(tag), formatMessage(msg,args));
            }
        }
    }

    public static void logInfo(String tag, String msg, Object ... args) {
        if (isLoggable(LogLevel2.INFO)) {
            if(useTLog) {
                AdapterForTLog.logi(prefixTag(tag), formatMessage(msg,args));
            }else{
                Log.i(prefixTag(tag), formatMessage(msg,args));
            }
        }
    }

    public static void logWarn(String tag, String msg, Object ... args) {
        if (isLoggable(LogLevel2.WARN)) {
            if(useTLog) {
                AdapterForTLog.logw(prefixTag(tag), formatMessage(msg,args));
            }else{
                Log.w(prefixTag(tag), formatMessage(msg,args));
            }
        }
    }

    /**
     * Same as logWarn, but the throwable is passed to the backend so its stack trace is logged
     * with the message.
     */
    public static void logWarnWithThrowable(String tag, String msg, Throwable ex, Object ... args) {
        if (isLoggable(LogLevel2.WARN)) {
            if(useTLog) {
                AdapterForTLog.logw(prefixTag(tag), formatMessage(msg,args), ex);
            }else{
                Log.w(prefixTag(tag), formatMessage(msg,args), ex);
            }
        }
    }

    public static void logError(String tag, String msg, Object ... args) {
        if (isLoggable(LogLevel2.ERROR)) {
            if(useTLog) {
                AdapterForTLog.loge(prefixTag(tag), formatMessage(msg, args));
            }else{
                Log.e(prefixTag(tag), formatMessage(msg,args));
            }
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable ex, Object ... args) {
        if (isLoggable(LogLevel2.ERROR)) {
            if(useTLog) {
                AdapterForTLog.loge(prefixTag(tag), formatMessage(msg,args), ex);
            }else{
                Log.e(prefixTag(tag), formatMessage(msg,args),ex);
            }
        }
    }

    /**
     * A null on either side becomes an empty string, e.g. ("id", null) yields "id:".
     */
    private static String formatPair(Object a, Object b) {
        StringBuilder builder = new StringBuilder();
        builder.append(a == null ? "" : a)
                .append(":")
                .append(b == null ? "" : b);
        return builder.toString();
    }

    private static String prefixTag(String tag) {
        return TAG_PREFIX + tag;
    }

    private static String formatMessage(String msg, Object ... args) {
        // Returns "" only when both are null, which for args means a caller passed null
        // explicitly, since no varargs gives an empty array. Otherwise each appended part starts
        // with a space.
        if (msg == null && args == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            sb.append(" ").append(msg);
        }
        if (args != null) {
            int i = 0;
            // Consumes args two at a time as key:value pairs, and the bound length - 1 stops
            // before a lone last element. Example: msg "sync" with args {"id", 7, "done"} gives "
            // sync id:7 done".
            for (; i < args.length - 1; i+=2) {
                sb.append(" ");
                sb.append(formatPair(args[i], args[i+1]));
            }
            // True only for an odd count, in which case the unpaired final argument is appended on
            // its own. For an empty array i stays 0 and length - 1 is -1, so nothing is added.
            if (i == args.length - 1) {
                sb.append(" ");
                sb.append(args[i]);
            }
        }
        return sb.toString();


    }
}
