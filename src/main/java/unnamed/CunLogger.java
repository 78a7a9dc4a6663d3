/*
 * Adapts a printf-style logger base class to the app's static CunLogger utility, formatting each
 * message with the inherited formatMessage before passing it on. A per-instance minimum level
 * decides isLoggable, but the log methods themselves do not consult it, so filtering happens only
 * where a caller asks isLoggable first. Because this class shares its simple name with the
 * utility, the utility is named by its full package in every call.
 */
package unnamed;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class CunLogger extends BaseLogger {
    public static transient volatile IpChange $ipChange;
    /**
     * Smallest priority that isLoggable accepts; it starts at 3, so priority 2 is rejected until
     * setMinLevel lowers the level.
     */
    private int minLevel = 3;

    public CunLogger() {
    }

    /**
     * True when priority is at least minLevel, e.g. with the default 3 a priority of 3 passes and
     * 2 fails.
     */
    @Override
    public boolean isLoggable(int priority) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("a.(I)Z", new Object[]{this, priority});
        } else {
            return priority < this.minLevel ? false : true;
        }
    }

    /**
     * Clamps the level into the range 2 to 7 before storing it, so 0 becomes 2 and 10 becomes 7.
     */
    @Override
    public void setMinLevel(int minLevel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(I)V", new Object[]{this, minLevel});
        } else {
            if (minLevel < 2) {
                minLevel = 2;
            } else if (minLevel > 7) {
                minLevel = 7;
            }

            this.minLevel = minLevel;
        }
    }

    /**
     * Each level method formats format with args and passes the text, under the same tag, to the
     * utility's static method for that level.
     */
    @Override
    public void logVerbose(String tag, String format, Object... args) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, tag, format, args});
        } else {
            com.taobao.cun.util.CunLogger.verbose(tag, this.formatMessage(format, args));
        }
    }

    @Override
    public void logDebug(String tag, String format, Object... args) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, tag, format, args});
        } else {
            com.taobao.cun.util.CunLogger.debug(tag, this.formatMessage(format, args));
        }
    }

    @Override
    public void logInfo(String tag, String format, Object... args) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, tag, format, args});
        } else {
            com.taobao.cun.util.CunLogger.info(tag, this.formatMessage(format, args));
        }
    }

    @Override
    public void logWarning(String tag, String format, Object... args) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, tag, format, args});
        } else {
            com.taobao.cun.util.CunLogger.warn(tag, this.formatMessage(format, args));
        }
    }

    @Override
    public void logError(String tag, String format, Object... args) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, tag, format, args});
        } else {
            com.taobao.cun.util.CunLogger.error(tag, this.formatMessage(format, args));
        }
    }

    /**
     * Ignores priority and writes msg unformatted at error level through the utility logger.
     */
    @Override
    public void logWithLevel(int priority, String tag, String msg) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, priority, tag, msg});
        } else {
            com.taobao.cun.util.CunLogger.error(tag, msg);
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code; no
     * superclass call is carried out here.
     */
    public static Object ipc$super(CunLogger instance, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find \'%s\' with hashcode %s in %s", methodName, methodName.hashCode(), "cmj"));
    }
}
