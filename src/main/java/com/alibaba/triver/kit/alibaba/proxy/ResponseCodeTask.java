/*
 * Flattens the multi-valued header map into one string per header on the callback's response.
 * Despite the class name, it sets headers and not the status code. A null header map leaves the
 * response untouched.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts the response headers into the response; a header with several values keeps them joined by
 * ", ".
 */
class ResponseCodeTask implements Runnable {
    final AsyncRequestCallback callback;
    final Map<String, List<String>> headers;

    ResponseCodeTask(AsyncRequestCallback callback, Map<String, List<String>> headers) {
        this.callback = callback;
        this.headers = headers;
    }

    @Override
    public void run() {
        if (headers == null) {
            return;
        }
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // Entries with a null name or a null value list are dropped.
            if (entry.getKey() != null && entry.getValue() != null) {
                StringBuilder value = new StringBuilder();
                for (String v : entry.getValue()) {
                    // The separator depends on the text built so far: ["a","b"] gives "a, b",
                    // ["","b"] gives "b", and an empty list gives "".
                    value.append(value.length() > 0 ? ", " : "").append(v);
                }
                result.put(entry.getKey(), value.toString());
            }
        }
        callback.response.setHeaders(result);
    }
}
