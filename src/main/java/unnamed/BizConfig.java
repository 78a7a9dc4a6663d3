/*
 * Holds per-business settings: a size limit, a priority level, flags, retry and debug switches, an
 * interval and a timeout, all built through the nested Builder. The Builder fills defaults in its
 * constructor and its setters overwrite them. build() then passes the builder to the private
 * constructor, which copies every field and applies two corrections: the interval is raised to at
 * least DEFAULT_TIMEOUT (100), and an empty bizType becomes DEFAULT_BIZ_TYPE. Instances expose
 * only getters, though the fields are package-private and can still be written by code in this
 * package.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 业务配置类, 通过 Builder 构建
 */
public class BizConfig {
    /**
     * Twenty times DXConstants.CAPACITY_UNIT; this is the maxSize a new Builder starts with.
     */
    public static final int DEFAULT_CAPACITY = 20 * DXConstants.CAPACITY_UNIT;
    public static final int DEFAULT_MAX_SIZE = 100;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;
    private static final long DEFAULT_TIMEOUT = 100L;
    public static final String DEFAULT_BIZ_TYPE = "default_bizType";

    /**
     * Source-retention marker with no members; it is discarded at compile time and has no effect
     * on runtime values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BizTypeDef {
    }

    String bizType;
    int maxSize;
    long timeout;
    boolean enabled;
    int level = PRIORITY_HIGH;
    int flags;
    boolean retry;
    boolean debug;
    long interval;

    private BizConfig(@NonNull String bizType, Builder builder) {
        this.bizType = bizType;
        this.maxSize = builder.maxSize;
        // timeout receives the builder's startTime, which the Builder sets to
        // System.currentTimeMillis() when it is created and which has no setter.
        this.timeout = builder.startTime;
        this.level = builder.level;
        this.enabled = builder.enabled;
        this.flags = builder.flags;
        this.retry = builder.retry;
        this.debug = builder.debug;
        // Lower bound on the interval: setInterval(30) yields 100, while setInterval(250) keeps
        // 250.
        this.interval = Math.max(builder.interval, DEFAULT_TIMEOUT);
        if (TextUtils.isEmpty(bizType)) {
            // bizType 为空时使用默认值
            this.bizType = DEFAULT_BIZ_TYPE;
        }
    }

    /**
     * Builds a config holding only the Builder defaults: enabled false, retry true, debug false,
     * flags 100, level PRIORITY_HIGH and maxSize DEFAULT_CAPACITY.
     */
    public BizConfig(@NonNull String bizType) {
        this(bizType, new Builder(bizType));
    }

    public int getMaxSize() {
        return maxSize;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getBizType() {
        return bizType;
    }

    public int getLevel() {
        return level;
    }

    public int getFlags() {
        return flags;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isDebug() {
        return debug;
    }

    public long getInterval() {
        return interval;
    }

    public static final class Builder {
        private int level;
        private int maxSize;
        private long startTime;
        private boolean enabled;
        private String bizType;
        private int flags;
        private boolean retry;
        boolean debug;
        private long interval;

        public Builder(String bizType) {
            this.bizType = bizType;
            // TextUtils.isEmpty treats null and "" alike, so both fall back to DEFAULT_BIZ_TYPE.
            if (!TextUtils.isEmpty(bizType)) {
                this.bizType = bizType;
            } else {
                this.bizType = DEFAULT_BIZ_TYPE;
            }
            this.startTime = System.currentTimeMillis();
            this.level = PRIORITY_HIGH;
            this.enabled = false;
            this.flags = 100;
            this.retry = true;
            this.maxSize = DEFAULT_CAPACITY;
            this.debug = false;
            this.interval = DEFAULT_TIMEOUT;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public BizConfig build() {
            return new BizConfig(this.bizType, this);
        }
    }

}
