/*
 * Static logger that writes each message either to TLog through AdapterForTLog or to
 * android.util.Log. One volatile switch, shared by every level, makes the choice. Every tag gets
 * the NSlide. prefix. The text is built from msg followed by params read as key:value pairs.
 */
package unnamed;

import android.util.Log;

import com.taobao.tlog.adapter.AdapterForTLog;

public class SlideLogger {
    private static final String TLOG_ADAPTER_CLASS = "com.taobao.tlog.adapter.AdapterForTLog";
    private static final String LOG_PREFIX = "NSlide.";
    /**
     * Volatile, so a switch made on one thread is seen by logging calls on other threads; it
     * starts on android.util.Log.
     */
    private static volatile boolean tlogEnabled = false;

    public static void setTlogEnabled(boolean isTLogEnable) {
        try {
            if (isTLogEnable) {
                // If the adapter class is absent, Class.forName throws, which skips the assignment
                // below and keeps the previous setting. Turning TLog off never needs the lookup.
                Class.forName(TLOG_ADAPTER_CLASS);
            }
            SlideLogger.tlogEnabled = isTLogEnable;
        } catch (Throwable ignore) {
        }
    }

    public static void verbose(String tag, String msg, Object... params) {
        if (tlogEnabled) {
            AdapterForTLog.logv(prefixTag(tag), formatMessage(msg, params));
        } else {
            Log.v(prefixTag(tag), formatMessage(msg, params));
        }
    }

    public static void debug(String tag, String msg, Object... params) {
        if (tlogEnabled) {
            AdapterForTLog.logd(prefixTag(tag), formatMessage(msg, params));
        } else {
            Log.d(prefixTag(tag), formatMessage(msg, params));
        }
    }

    public static void info(String tag, String msg, Object... params) {
        if (tlogEnabled) {
            AdapterForTLog.logi(prefixTag(tag), formatMessage(msg, params));
        } else {
            Log.i(prefixTag(tag), formatMessage(msg, params));
        }
    }

    public static void warn(String tag, String msg, Object... params) {
        if (tlogEnabled) {
            AdapterForTLog.logw(prefixTag(tag), formatMessage(msg, params));
        } else {
            Log.w(prefixTag(tag), formatMessage(msg, params));
        }
    }

    public static void warn(String tag, String msg, Throwable tr, Object... params) {
        if (tlogEnabled) {
            AdapterForTLog.logw(prefixTag(tag), formatMessage(msg, params), tr);
        } else {
            Log.w(prefixTag(tag), formatMessage(msg, params), tr);
        }
    }

    public static void error(String tag, String msg, Object... params) {
        if (tlogEnabled) {
            AdapterForTLog.loge(prefixTag(tag), formatMessage(msg, params));
        } else {
            Log.e(prefixTag(tag), formatMessage(msg, params));
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr, Object... params) {
        if (tlogEnabled) {
            AdapterForTLog.loge(prefixTag(tag), formatMessage(msg, params), tr);
        } else {
            Log.e(prefixTag(tag), formatMessage(msg, params), tr);
        }
    }

    private static String formatKeyValue(Object key, Object value) {
        StringBuilder sb = new StringBuilder();
        // Null keys or values print as empty, so (null, 5) gives ":5".
        sb.append(key == null ? "" : key);
        sb.append(":");
        sb.append(value == null ? "" : value);
        return sb.toString();
    }

    private static String prefixTag(String tag) {
        return LOG_PREFIX + tag;
    }

    private static String formatMessage(String msg, Object... params) {
        StringBuilder sb = new StringBuilder();
        // Only when both are null is the result empty. Otherwise every piece appended below starts
        // with its own space.
        if (msg == null && params == null) {
            return "";
        }

        if (msg != null) {
            sb.append(" ").append(msg);
        }

        if (params != null) {
            int i = 0;
            // Params are consumed two at a time. For example, msg "go" with params ("a", 1, "b")
            // gives " go a:1", and the loop stops with i at 2.
            for (; i + 1 < params.length; i += 2) {
                sb.append(" ");
                sb.append(formatKeyValue(params[i], params[i + 1]));
            }

            // An odd trailing param is appended alone, so the example ends " go a:1 b". With an
            // even count, i equals the length and this step is skipped.
            if (i == params.length - 1) {
                sb.append(" ").append(params[i]);
            }
        }
        return sb.toString();
    }
}
