// Stands in for the Phenix image library's logger base class, which the code names unnamed.BaseLogger.
package unnamed;

import java.util.Locale;

public abstract class BaseLogger {
    public abstract boolean isLoggable(int priority);

    public abstract void setMinLevel(int minLevel);

    public abstract void logVerbose(String tag, String format, Object... args);

    public abstract void logDebug(String tag, String format, Object... args);

    public abstract void logInfo(String tag, String format, Object... args);

    public abstract void logWarning(String tag, String format, Object... args);

    public abstract void logError(String tag, String format, Object... args);

    public abstract void logWithLevel(int priority, String tag, String msg);

    protected String formatMessage(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        return String.format(Locale.US, format, args);
    }
}
