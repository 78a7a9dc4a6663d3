/*
 * Fetcher that blocks for up to three seconds while asking the tools server for the WebSocket URL.
 */
package com.alibaba.ariver.tools.connect;

public class ServerUrlFetcher implements ConnectInfoFetcher{
    @Override
    public FetchResult fetch() {
        String url = ConnectHelper.requestWebSocketServerUrlSync();
        return new FetchResult(url);
    }
}
