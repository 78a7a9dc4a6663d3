package com.taobao.cun.bundle.foundation.debug;

import unnamed.ApiReplacement;
import unnamed.UrlHolder;

/**
 * Debug tools a debug bundle offers; without one, requests go out as they are.
 */
public interface DebugService {
    /**
     * The implementation may change the replacement it is given; without a debug bundle nothing is
     * replaced.
     */
    void replaceMtopApi(ApiReplacement replacement);

    /** Whether the peipei page config is read from its debug scene. */
    boolean isPeiPeiDebugOpen();

    /** Whether H5 pages must pass the URL checker. */
    boolean needCheckUrlTrusted();

    /** Whether the web kernel's debug keys are kept. */
    boolean needEnableUCKernel();

    /** May point the held URL at a debug address. */
    void replaceUrl(UrlHolder urlHolder);

    /** Tells the tester which web kernel the user agent shows. */
    void showUCKernelEnabledHint(String userAgent);

    /** Resolves host to ip:port until expireSeconds (seconds since the epoch). */
    void setTestDns(String host, String ip, int port, long expireSeconds);
}
