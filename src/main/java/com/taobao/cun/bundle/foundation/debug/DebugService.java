package com.taobao.cun.bundle.foundation.debug;

import unnamed.UrlHolder;

/**
 * Debug switches of the debug bundle.
 */
public interface DebugService {
    /** Whether page configs are requested under their "debug_" scenes. */
    boolean isPeiPeiDebugOpen();

    /** Whether H5 pages must pass the URL checker. */
    boolean needCheckUrlTrusted();

    /** Whether the web kernel's debug keys are kept. */
    boolean needEnableUCKernel();

    /** May point the held URL at a debug address. */
    void replaceUrl(UrlHolder urlHolder);

    /** Tells the tester which web kernel the user agent shows. */
    void showUCKernelEnabledHint(String userAgent);
}
