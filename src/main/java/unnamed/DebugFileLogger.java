/*
 * Appends an object's toString to a log file on a new thread, only in debug builds. Null objects
 * are ignored.
 */
package unnamed;

public class DebugFileLogger {
    public static void logAsync(Object logObj) {
        if (logObj == null) {
            return;
        }
        if (BuildConfig.DEBUG) {
            // 创建一个子线程
            Thread subThread = new Thread(createWriteTask(logObj));
            // Each call starts its own thread, so lines from concurrent calls may land in any
            // order.
            subThread.start();
        }
    }

    private static Runnable createWriteTask(Object logObj) {
        return new LogFileWriteTask(logObj);
    }


}
