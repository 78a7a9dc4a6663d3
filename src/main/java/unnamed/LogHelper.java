package unnamed;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * Logs a failure that the caller swallows.
 */
public class LogHelper {

    public static void logError(String tag, Throwable e) {
        // The message is always "failed". The throwable carries the detail.
        RVLogger.e(tag, "failed", e);
    }
}
