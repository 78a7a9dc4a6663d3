package com.taobao.cun.bundle.foundation.debug;

/**
 * The app's debug switches.
 */
public interface DebugService {
    /** Whether the config-centre (PeiPei) debug mode is on. */
    boolean isPeiPeiDebugOpen();
}
