package com.taobao.cun.bundle.foundation.debug;

import unnamed.UrlHolder;

/**
 * Debug tools for test builds.
 */
public interface DebugService {
    /** May point the page URL elsewhere (e.g. a test host) before the page opens. */
    void replaceUrl(UrlHolder urlHolder);
}
