package unnamed;

import android.content.Context;

/**
 * The app's environment as the security and network helpers read it; a view of RuntimeConfig.
 */
public class AppEnvironment {
    public static Context getContext() {
        return RuntimeConfig.getApplication();
    }

    public static String getTtid() {
        // The ttid is the user agent, as in AppEnv.
        return RuntimeConfig.getUserAgent();
    }

    /** Production builds talk HTTPS only. */
    public static boolean isHttpsEnabled() {
        // Any non-production build may use plain HTTP.
        return RuntimeConfig.isProduction();
    }

    /** The security SDK is set up in every build but debug ones. */
    public static boolean skipSecurityGuardInit() {
        return RuntimeConfig.isDebugRunning();
    }
}
