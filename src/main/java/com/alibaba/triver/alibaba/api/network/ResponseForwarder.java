/*
 * Adapts a raw network result to the script-facing shape by passing it through
 * NetworkBridge.buildResponse, which decodes the body according to the type recorded in the
 * request options.
 */
package com.alibaba.triver.alibaba.api.network;

import java.io.InputStream;
import java.util.Map;

/**
* Convert net request result to jsapi response, and forward to jsapi callback.
*/
final class ResponseForwarder implements NetworkBridge.ResponseListener {
    final NetworkBridge.ResultCallback callback;
    final NetworkOptions options;

    ResponseForwarder(NetworkBridge.ResultCallback cb, NetworkOptions options) {
        this.callback = cb;
        this.options = options;
    }

    @Override
    public void onResponse(int statusCode,
                           InputStream resStream,
                           Map<String, String> headers) {
        // With no callback the result is dropped and the stream is never read.
        if (this.callback != null) {
            this.callback.onResult(
                    NetworkBridge.buildResponse(
                            statusCode,
                            resStream,
                            headers,
                            options.getType())
            );
        }
    }
}
