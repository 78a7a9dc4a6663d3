/*
 * Version and time helpers: isVersionOutdated checks the running app version against a target
 * version string, parseTime and isInRange test a timestamp against an optional window, and
 * compareVersion orders two dotted version strings.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.cun.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class VersionUtils {
    /**
     * One formatter in China locale, shared by every parseTime call.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static boolean isVersionOutdated(String pattern) {
        //pattern为空就不需要强升
        if (StringUtils.isEmpty(pattern)) {
            return true;
        }
        //同一个版本不做强升
        String versionName = RuntimeConfig.getVersionName();
        if (versionName.equals(pattern)) {
            return true;
        }
        String[] current = versionName.split("\\.");
        String[] update = pattern.split("\\.");

        // A non-numeric part makes parseInt throw, which is caught and answered with false.
        try {
            for (int i = 0; i < current.length; i++) {
                if (i >= update.length) {
                    if (current[i] != null) {
                        return true;
                    }
                } else if (update[i] == null) {
                    if (current[i] != null) {
                        return true;
                    }
                } else {
                    int currentNum = Integer.parseInt(current[i]);
                    int updateNum = Integer.parseInt(update[i]);
                    if (updateNum < currentNum) {
                        return true;
                    } else if (updateNum > currentNum) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    public static long parseTime(String time) {
        // -1 marks both empty and unparsable input.
        if (TextUtils.isEmpty(time))
            return -1;
        try {
            return DATE_FORMAT.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static boolean isInRange(long current, long start, long end) {
        // A bound of 0 or less leaves that side open. Example: start 0 and end 100 accept any
        // current up to 100; start 50 and end 100 accept 50 through 100 inclusive.
        if (start <= 0 && end <= 0) {
            return true;
        } else if (start > 0 && end > 0) {
            return current >= start && current <= end;
        } else if (start <= 0 && end > 0) {
            return current <= end;
        } else if (start > 0 && end <= 0) {
            return current >= start;
        }
        return false;
    }

    /**
     * Compares two dotted versions part by part ("4.5.6.28" against "4.5.7.24"): below 0 when the first is
     * lower, 0 when equal, above 0 when higher. Numeric parts compare as numbers, others (a "-android"
     * suffix) as text; a missing part counts as 0.
     */
    public static int compareVersion(String v1, String v2) {
        // A null version is treated as empty; splitting on dots and hyphens puts a suffix into its
        // own part. Example: "1.10" against "1.9" compares 10 with 9 as numbers and comes out
        // positive, and "1.2-android" against "1.2" compares "android" with the padded "0" as
        // text, also positive.
        String[] a = (v1 == null ? "" : v1).split("[.-]");
        String[] b = (v2 == null ? "" : v2).split("[.-]");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int c = x.matches("\\d+") && y.matches("\\d+")
                    ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Alias of compareVersion with the same ordering.
     */
    public static int compare(String v1, String v2) {
        return compareVersion(v1, v2);
    }
}
