package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Sends the scanner's requests to the app's server; request 1 asks it to read a scanned code
 * (appId, code, codeType) and answers a ParseCodeResponse. That server is the business gateway,
 * which answers "unavailable" here: the callback is told of the failure on the main thread.
 */
public class ServerRequest {

    public static void send(final int requestType, final FailureCallback callback, Map<String, Object> params) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(requestType, new DefaultResponseMessage("服务不可用", "FAIL_SYS_SERVICE_UNAVAILABLE"));
            }
        });
    }
}
