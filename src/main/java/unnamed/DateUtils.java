/*
 * Converts between date-time strings and epoch milliseconds, defaulting to the pattern yyyy-MM-dd
 * HH:mm:ss in the device's default locale and time zone, with a new SimpleDateFormat built on each
 * call.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.cun.util.CunLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {}

    public static long parseDefaultTime(String time) {
        return parseTime(DEFAULT_PATTERN, time);
    }

    public static long parseTime(String pattern, String time) {
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(time)) {
            // Empty input gives 0, as does an unparsable string after its stack trace is logged,
            // so 0 cannot be told apart from the epoch itself.
            return 0;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(time);
        } catch (ParseException e) {
            CunLogger.logStackTrace(e);
        }
        return date == null ? 0 : date.getTime();
    }

    @Nullable
    public static String formatDefaultTime(long time) {
        return formatTime(DEFAULT_PATTERN, time);
    }

    @Nullable
    public static String formatTime(String pattern, long time) {
        // No empty check on pattern here, unlike parseTime.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(new Date(time));
    }
}
