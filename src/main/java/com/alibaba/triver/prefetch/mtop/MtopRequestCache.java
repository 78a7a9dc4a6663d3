package com.alibaba.triver.prefetch.mtop;

import java.util.Map;

/**
 * Answers of prefetched MTOP calls, keyed by API, version and data. Nothing in the app prefetches
 * MTOP calls, so no answer is ever cached and every page call goes to the gateway.
 */
public class MtopRequestCache {

    /**
     * Always null; callers must read null as a cache miss and send the call.
     */
    public static String getRequestCache(String api, String version, Map<String, String> data) {
        return null;
    }
}
