// Stand-in for the kernel's open-authorisation adapter (com.alibaba.ariver.permission.extension.auth.OpenAuthAdapter):
// the open-auth service (its grant page and gateway) is outside, so the adapter keeps what it was asked and
// answers the page that the service is unavailable.
package com.alibaba.ariver.permission.extension.auth;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenAuthAdapter {
    /** What each startAuth was asked, newest last. */
    public static final List<Request> REQUESTS = new ArrayList<>();

    private final Activity activity;
    private final BridgeCallback callback;
    private final String sessionId;

    public OpenAuthAdapter(Activity activity, BridgeCallback callback, String sessionId) {
        this.activity = activity;
        this.callback = callback;
        this.sessionId = sessionId;
    }

    public void startAuth(String platform, Page page, String appId, String url, List<String> scopeNicks,
                          String isvAppId, Map<String, String> extInfo, boolean forceAuth,
                          Map<String, String> appExtInfo, Bundle extras) {
        Request request = new Request();
        request.platform = platform;
        request.appId = appId;
        request.url = url;
        request.scopeNicks = scopeNicks;
        request.isvAppId = isvAppId;
        request.appExtInfo = appExtInfo;
        request.sessionId = sessionId;
        synchronized (REQUESTS) {
            REQUESTS.add(request);
        }
        callback.sendBridgeResponse(BridgeResponse.newError(1, "open auth service unavailable"));
    }

    public static class Request {
        public String platform;
        public String appId;
        public String url;
        public List<String> scopeNicks;
        public String isvAppId;
        public Map<String, String> appExtInfo;
        public String sessionId;
    }
}
