/*
 * Helpers that check whether an Intent resolves to an activity, start it from the application
 * context, and read string and int extras with fallbacks. Resolving and starting both go through
 * RuntimeConfig.getApplication(), so that must be ready before either is called.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;

import com.taobao.cun.util.CunLogger;

import java.util.List;

public final class IntentUtils {

    private IntentUtils() {
        throw new IllegalStateException("should init instance");
    }

    /**
     * True only when the package manager lists at least one activity for the intent; a null or
     * empty list counts as unresolvable.
     */
    public static boolean canResolve(@NonNull Intent intent) {
        List<ResolveInfo> resolveInfos = RuntimeConfig.getApplication()
                .getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
        return resolveInfos != null && resolveInfos.size() > 0;
    }

    public static boolean startSafely(@NonNull Intent intent) {
        // Starting from the application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags the caller had already set on the
        // intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            RuntimeConfig.getApplication().startActivity(intent);
            return true;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }

        return false;
    }

    /**
     * The string extra, or the fallback when the intent or the extra is missing.
     */
    public static String getStringExtra(Intent intent, String name, String fallback) {
        String value = intent != null ? intent.getStringExtra(name) : null;
        return value != null ? value : fallback;
    }

    /**
     * The int extra, or the fallback when the intent or the extra is missing.
     */
    public static int getIntExtra(Intent intent, String name, int fallback) {
        return intent != null ? intent.getIntExtra(name, fallback) : fallback;
    }
}
