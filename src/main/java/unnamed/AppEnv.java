package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The app's environment as the older bundles read it; a view of RuntimeConfig. initialized turns
 * true when RuntimeConfig.init has run.
 */
public class AppEnv {
    /**
     * Not volatile, so a write on one thread may not be seen at once by another.
     */
    public static boolean initialized;

    public static Application getApplication() {
        return RuntimeConfig.getApplication();
    }

    public static Context getContext() {
        // Returns the Application, which outlives any activity.
        return RuntimeConfig.getApplication();
    }

    public static String getAppVersion() {
        return RuntimeConfig.getVersionName();
    }

    public static String getTtid() {
        // The ttid is the user agent that RuntimeConfig holds.
        return RuntimeConfig.getUserAgent();
    }

    public static boolean isDebug() {
        return RuntimeConfig.isDebugRunning();
    }

    public static boolean isProduct() {
        return RuntimeConfig.isProduction();
    }

    /** Safe mode runs in every build but debug ones. */
    public static boolean isSafeModeDisabled() {
        return RuntimeConfig.isDebugRunning();
    }
}
