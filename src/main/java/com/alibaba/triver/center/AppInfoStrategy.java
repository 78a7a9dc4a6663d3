package com.alibaba.triver.center;

/**
 * How a start uses the cached app info: request it before starting (SYNC_LOAD), start from the
 * cache and refresh it (ASYNC_LOAD), or just use the cache (NONE).
 */
public enum AppInfoStrategy {
    SYNC_LOAD, ASYNC_LOAD, NONE;

    /** The strategy of a config name ("syncLoad", "asyncLoad", "none"); SYNC_LOAD when unknown. */
    public static AppInfoStrategy getStrategy(String name) {
        // Async accepts both the config spelling and the enum name; case is ignored, and null or
        // unknown names give SYNC_LOAD.
        if ("asyncLoad".equalsIgnoreCase(name) || "ASYNC_LOAD".equalsIgnoreCase(name)) {
            return ASYNC_LOAD;
        }
        if ("none".equalsIgnoreCase(name)) {
            return NONE;
        }
        return SYNC_LOAD;
    }
}
