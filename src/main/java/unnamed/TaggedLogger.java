/*
 * Writes through android.util.Log under the tag "update_" plus a name, or forwards to a delegate
 * logger, with one instance cached per name. Each method first checks the static enabled switch
 * and the static level; a higher level lets more methods through, and a filtered call returns 0
 * without logging.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TaggedLogger implements UpdateLogger {

    public static final String TAG_PREFIX = "update_";

    public static boolean enabled = true;

    /**
     * Keyed by tag and filled by getLogger while holding the TaggedLogger class lock.
     */
    private static Map<String, UpdateLogger> loggers = new HashMap();

    /**
     * Thresholds: verbose needs 2, debug 3, info 4, notice and warnWithThrowable 5, error and
     * errorWithThrowable 6, so the default 6 passes every method and 5 silences only the two error
     * methods.
     */
    public static int level = 6;
    /**
     * When non-null, receives every call that passes the filter, through the same method, instead
     * of Log.
     */
    private UpdateLogger delegate;
    private String tag;

    private TaggedLogger(String tag, UpdateLogger logger) {
        this.delegate = logger;
        this.tag = tag;
    }

    /**
     * Uses the class's simple name as the tag, so two classes with the same simple name share one
     * logger.
     */
    public static UpdateLogger getLogger(Class cls, UpdateLogger logger) {
        return getLogger(cls.getSimpleName(), logger);
    }

    /**
     * The delegate takes effect only when a tag is first seen; later calls return the cached
     * logger and ignore their delegate argument.
     */
    public static UpdateLogger getLogger(String tag, UpdateLogger logger) {
        synchronized (TaggedLogger.class) {
            UpdateLogger tagLogger = loggers.get(tag);
            if (tagLogger == null) {
                tagLogger = new TaggedLogger(tag, logger);
                loggers.put(tag, tagLogger);
            }
            return tagLogger;
        }
    }

    @Override
    public int verbose(String msg) {
        if (level < 2 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.v(TAG_PREFIX.concat(this.tag), msg);
        }
        return this.delegate.verbose(msg);
    }

    @Override
    public int debug(String msg) {
        if (level < 3 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.d(TAG_PREFIX.concat(this.tag), msg);
        }
        return this.delegate.debug(msg);
    }

    @Override
    public int info(String msg) {
        if (level < 4 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.i(TAG_PREFIX.concat(this.tag), msg);
        }
        return this.delegate.info(msg);
    }

    @Override
    public int notice(String msg) {
        if (level < 5 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            // Notice writes at Log's info priority, the same as info.
            return Log.i(TAG_PREFIX.concat(this.tag), msg);
        }
        return this.delegate.notice(msg);
    }

    @Override
    public int warnWithThrowable(String msg, Throwable tr) {
        if (level < 5 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.w(TAG_PREFIX.concat(this.tag), msg, tr);
        }
        return this.delegate.warnWithThrowable(msg, tr);
    }

    @Override
    public int error(String msg) {
        if (level < 6 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.e(TAG_PREFIX.concat(this.tag), msg);
        }
        return this.delegate.error(msg);
    }

    @Override
    public int errorWithThrowable(String msg, Throwable tr) {
        if (level < 6 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.e(TAG_PREFIX.concat(this.tag), msg, tr);
        }
        return this.delegate.errorWithThrowable(msg, tr);
    }
}
