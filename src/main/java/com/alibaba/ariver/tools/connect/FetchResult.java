/*
 * Carries a fetcher's WebSocket URL, which is an empty string for an empty link group or a failed
 * lookup.
 */
package com.alibaba.ariver.tools.connect;

public class FetchResult {
    private final String url;

    public FetchResult(String url) {
        this.url = url;
    }

    public String getWebSocketUrl() {
        return url;
    }
}
