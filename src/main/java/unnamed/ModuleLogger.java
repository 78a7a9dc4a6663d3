/*
 * Each level maps onto the matching AdapterForTLog call, and the tag joins module and point with a
 * dot. For example, module "scan" and point "open" log under "scan.open".
 */
package unnamed;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * Log lines of a module, sent to the remote log under "module.point".
 */
public class ModuleLogger {
    public static void verbose(String module, String point, String message) {
        AdapterForTLog.logv(module + "." + point, message);
    }

    public static void debug(String module, String point, String message) {
        AdapterForTLog.logd(module + "." + point, message);
    }

    public static void info(String module, String point, String message) {
        AdapterForTLog.logi(module + "." + point, message);
    }

    public static void warn(String module, String point, String message) {
        AdapterForTLog.logw(module + "." + point, message);
    }

    public static void error(String module, String point, String message) {
        AdapterForTLog.loge(module + "." + point, message);
    }

    public static void error(String module, String point, String message, Throwable e) {
        // This is the only form that passes a Throwable on, so its stack trace reaches the remote
        // log along with the message.
        AdapterForTLog.loge(module + "." + point, message, e);
    }
}
