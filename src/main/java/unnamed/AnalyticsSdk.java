package unnamed;

import android.app.Application;

/**
 * Facade of the analytics SDK that the app starts in MainApplication.initPush. There is no
 * analytics back end here: it keeps what it is sent so the start can be checked.
 */
public class AnalyticsSdk {

    private static Application application;
    private static String appKey;
    private static String appSecret;

    public static void init(Application app, String key, String secret) {
        application = app;
        appKey = key;
        appSecret = secret;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
