// Stand-in for the windmill runtime's http service (com.taobao.windmill.service.HttpService): only the
// listener a download answers to.
package com.taobao.windmill.service;

import java.util.List;
import java.util.Map;

public interface HttpService {
    interface HttpListener {
        void onHeadersReceived(int statusCode, Map<String, List<String>> headerFields);

        void onStatusCode(int statusCode);

        void onResponse(String url, byte[] bytes);

        void onFinish();
    }
}
