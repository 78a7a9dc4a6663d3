package com.taobao.cun.bundle.foundation.debug;

import unnamed.ApiReplacement;

/**
 * Debug tools a debug bundle offers; without one, requests go out as they are.
 */
public interface DebugService {
    void replaceMtopApi(ApiReplacement replacement);

    /** Whether the peipei page config is read from its debug scene. */
    boolean isPeiPeiDebugOpen();
}
