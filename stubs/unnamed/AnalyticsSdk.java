// Stands in for the analytics SDK's facade, under its lost name, that MainApplication starts with the
// app's key and secret. There is no analytics back end to reach: it keeps what it is given.
package unnamed;

import android.app.Application;

public class AnalyticsSdk {

    private static Application application;
    private static String appKey;
    private static String appSecret;

    public static void init(Application app, String key, String secret) {
        application = app;
        appKey = key;
        appSecret = secret;
    }
}
