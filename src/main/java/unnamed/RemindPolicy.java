/*
 * Limits how many times per day an update reminder is shown for a version. Counts are kept in the
 * "notification_record" preferences under the version plus the current date, and the step blocks
 * the reminder once the day's count reaches the update's remindCount.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.apk.MainUpdateData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RemindPolicy implements UpdateStep<ApkUpdateContext> {

    public static class RemindRecord {

        private static final String prefName = "notification_record";

        /**
         * Ignores an empty version or a limit that is not positive. A missing or zero count clears
         * every other key and stores 1, so the file holds only one key; a count below the limit is
         * incremented; at the limit nothing changes.
         */
        public static void recordRemind(String str, int i) {
            if (TextUtils.isEmpty(str) || i <= 0) {
                return;
            }
            int countInternal = getRemindCount(str);
            SharedPreferences.Editor edit = getPrefs().edit();
            String buildRemindKey = buildRemindKey(str);
            if (countInternal <= 0) {
                edit.clear();
                edit.putInt(buildRemindKey, 1);
            } else if (countInternal < i) {
                edit.putInt(buildRemindKey, countInternal + 1);
            }
            edit.commit();
        }

        public static void resetRemind(String str) {
            SharedPreferences.Editor edit = getPrefs().edit();
            String buildRemindKey = buildRemindKey(str);
            edit.clear();
            edit.putInt(buildRemindKey, 0);
            edit.commit();
        }

        public static int getRemindCount(String str) {
            if (TextUtils.isEmpty(str)) {
                return -1;
            }
            // Returns -1 for an empty version or when today's key has no stored count.
            return getPrefs().getInt(buildRemindKey(str), -1);
        }

        private static String buildRemindKey(String str) {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            // The date suffix gives each day a separate key, so counting starts again each day.
            return str + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        }

        public static SharedPreferences getPrefs() {
            return AppContextHolder.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
    }

    @Override
    public void execute(ApkUpdateContext apkUpdateContext) {
        if (apkUpdateContext.d()) {
            apkUpdateContext.i = false;
            apkUpdateContext.j = -53;
        } else if (apkUpdateContext.a) {
            if (apkUpdateContext.a()) {
                return;
            }
            MainUpdateData mudpUpdateData = apkUpdateContext.b;
            int remindCount = RemindRecord.getRemindCount(mudpUpdateData.version);
            // Trace with remindCount 3: today's count goes from -1 to 1, then 2, then 3, and the
            // fourth call sees 3 >= 3 and sets i to false, j to -52 and g to true. A remindCount
            // of 0 or less blocks at once.
            if (mudpUpdateData.remindCount <= 0 || remindCount >= mudpUpdateData.remindCount) {
                apkUpdateContext.i = false;
                apkUpdateContext.j = -52;
                apkUpdateContext.g = true;
                return;
            }
            RemindRecord.recordRemind(mudpUpdateData.version, mudpUpdateData.remindCount);
        }
    }
}
