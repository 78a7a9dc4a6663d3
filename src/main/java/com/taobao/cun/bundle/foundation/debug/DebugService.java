package com.taobao.cun.bundle.foundation.debug;

/**
 * Debug switches of the debug bundle.
 */
public interface DebugService {
    /** Whether page configs are requested under their "debug_" scenes. */
    boolean isPeiPeiDebugOpen();
}
