package unnamed;

import android.util.Log;

/**
 * Log of the proxied API calls.
 */
public class MtopProxyLogger {
    private static final String TAG = "MtopProxy";

    public static void log(String msg) {
        // String.valueOf makes a null message log as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logParams(NetworkRequestParams params) {
        if (params != null) {
            // Written as the API name, "$", the version, then the data, e.g. "mtop.a$1.0 {}"; null
            // params log nothing.
            log(params.apiName + "$" + params.version + " " + params.requestData);
        }
    }

    public static void logBeanClass(String apiName, Class<?> beanClass) {
        log(apiName + " -> " + beanClass);
    }
}
