/*
 * Static helpers whose only shared state is two cached process names used by the main-process
 * check. The remaining methods are standalone string, number and stream utilities, and most of
 * them swallow failures and fall back to a default value.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class SlideUtils {

    private static final String TAG = "CommonUtil";

    private static String mainProcessName = "";
    private static String currentProcessName = "";

    /**
     * 是否主进程
     */
    public static boolean isMainProcess(Context context) {
        try {
            // A null context, an unavailable name or any exception all count as the main process.
            if (context == null) return true;
            // Each name is looked up once and cached. A lookup that yields null or empty leaves
            // the cache empty, so it is retried on the next call.
            if (TextUtils.isEmpty(mainProcessName)) {
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                mainProcessName = packageInfo.applicationInfo.processName;
            }

            if (TextUtils.isEmpty(currentProcessName)) {
                int pid = android.os.Process.myPid();
                currentProcessName = getProcessNameByPid(context, pid);
            }

            if (TextUtils.isEmpty(mainProcessName) || TextUtils.isEmpty(currentProcessName)) return true;
            boolean isMainProcess = mainProcessName.equalsIgnoreCase(currentProcessName);
            return isMainProcess;
        } catch (Throwable e) {
        }
        return true;
    }

    private static String getProcessNameByPid(Context context, int pid) {
        final ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) return null;
        String processName = null;
        // Scans all running app processes and keeps the last one whose pid matches; returns null
        // when none matches.
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            try {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /**
     * 是否是更新的版本
     */
    public static boolean isNewerVersion(String newver, String oldver) {
        if (TextUtils.isEmpty(newver))
            return false;
        // An empty old version makes any non-empty new version newer. Otherwise VersionUtils must
        // rank newver strictly above oldver, so equal versions return false.
        if (TextUtils.isEmpty(oldver) || VersionUtils.compareVersion(newver, oldver) > 0)
            return true;
        return false;
    }

    /**
     * Empty or unparsable text gives 0; for example, "12a" logs the error and returns 0. A 0
     * result therefore cannot be told apart from a real zero.
     */
    public static long parseLongSafe(String s) {
        try {
            if (TextUtils.isEmpty(s))
                return 0;
            return Long.parseLong(s);
        } catch (Exception e) {
            SlideLogger.errorWithThrowable(TAG, "parseLong", e);
        }
        return 0;
    }

    /**
     * Joins items with "|": [a, b] gives "a|b", an empty list gives "", and a null item appends
     * "null".
     */
    public static String joinWithPipe(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                sb.append(items.get(i));
            } else {
                sb.append("|");
                sb.append(items.get(i));
            }
        }
        return sb.toString();
    }


    public static String urlEncode(String value) {
        String encoded = null;
        try {
            if (!TextUtils.isEmpty(value)) {
                encoded = URLEncoder.encode(value, "UTF-8");
            }
        } catch (UnsupportedEncodingException ignore) {
        }
        // Empty input leaves encoded null, so this throws IllegalArgumentException; callers must
        // pass a non-empty value.
        Preconditions.checkNotEmpty(encoded);
        return encoded;
    }


    public static String urlDecode(String value) {
        // Empty input gives null rather than an empty string. URLDecoder throws
        // IllegalArgumentException on a malformed escape such as "%zz", and that exception is not
        // caught here.
        if (!TextUtils.isEmpty(value)) {
            try {
                return URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException ignore) {
            }
        }
        return null;
    }


    public static long hashCode64(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        int i, length = str.length();
        long hash = 0;
        char[] bytes = str.toCharArray();

        for (i = 0; i < length; i++) {
            // Uses the same 31-multiplier recurrence as String.hashCode but in a long. For
            // example, "ab" gives 31*97+98 = 3105.
            hash = 31 * hash + bytes[i];
        }
        // Clearing the sign bit keeps the result non-negative even after the multiplication
        // overflows.
        return hash & 0x7FFFFFFFFFFFFFFFL;
    }


    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignore) {
        }
    }


    public static String buildQueryString(Map<String, String> params, String enc) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(64);
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null)
                    continue;
                // Keys and values are form-encoded, and a null value becomes an empty string. In
                // values only, "+" is then turned into "%20", so {q: "a b"} gives "q=a%20b&".
                sb.append(URLEncoder.encode(entry.getKey(), enc)).append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), enc).replace("+", "%20"))
                        .append("&");
            }
            // Removes the "&" left after the last pair.
            sb.deleteCharAt(sb.length() - 1);
        } catch (UnsupportedEncodingException e) {
        }
        return sb.toString();
    }
}
