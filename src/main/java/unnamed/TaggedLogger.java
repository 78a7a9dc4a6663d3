package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TaggedLogger implements UpdateLogger {

    public static final String TAG_PREFIX = "update_";

    public static boolean enabled = true;

    /**
     * One logger per tag, kept for the life of the process. Later delegate arguments for an
     * existing tag are ignored.
     */
    private static Map<String, UpdateLogger> loggers = new HashMap();

    /**
     * Each method logs only when level is at least its threshold: verbose 2, debug 3, info 4,
     * notice and warn 5, error 6. The default of 6 passes only errors.
     */
    public static int level = 6;
    private UpdateLogger delegate;
    private String tag;

    private TaggedLogger(String str, UpdateLogger logger) {
        this.delegate = logger;
        this.tag = str;
    }

    public static UpdateLogger getLogger(Class cls, UpdateLogger logger) {
        return getLogger(cls.getSimpleName(), logger);
    }

    public static UpdateLogger getLogger(String str, UpdateLogger logger) {
        // Locks the class so two threads cannot create two loggers for the same tag.
        synchronized (TaggedLogger.class) {
            UpdateLogger logger2 = loggers.get(str);
            if (logger2 == null) {
                logger2 = new TaggedLogger(str, logger);
                loggers.put(str, logger2);
            }
            return logger2;
        }
    }

    @Override
    public int verbose(String str) {
        if (level < 2 || !enabled) {
            return 0;
        }
        // With no delegate the call goes to android.util.Log under tag "update_" plus the name.
        // With a delegate the tag is not used.
        if (this.delegate == null) {
            return Log.v(TAG_PREFIX.concat(this.tag), str);
        }
        return this.delegate.verbose(str);
    }

    @Override
    public int debug(String str) {
        if (level < 3 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.d(TAG_PREFIX.concat(this.tag), str);
        }
        return this.delegate.debug(str);
    }

    @Override
    public int info(String str) {
        if (level < 4 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.i(TAG_PREFIX.concat(this.tag), str);
        }
        return this.delegate.info(str);
    }

    @Override
    public int notice(String str) {
        if (level < 5 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            // Notice has no Log level of its own and goes out as info.
            return Log.i(TAG_PREFIX.concat(this.tag), str);
        }
        return this.delegate.notice(str);
    }

    @Override
    public int warnWithThrowable(String str, Throwable th) {
        if (level < 5 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.w(TAG_PREFIX.concat(this.tag), str, th);
        }
        return this.delegate.warnWithThrowable(str, th);
    }

    @Override
    public int error(String str) {
        if (level < 6 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.e(TAG_PREFIX.concat(this.tag), str);
        }
        return this.delegate.error(str);
    }

    @Override
    public int errorWithThrowable(String str, Throwable th) {
        if (level < 6 || !enabled) {
            return 0;
        }
        if (this.delegate == null) {
            return Log.e(TAG_PREFIX.concat(this.tag), str, th);
        }
        return this.delegate.errorWithThrowable(str, th);
    }
}
