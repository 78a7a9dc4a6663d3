/*
 * Builds the IDE channel WebSocket URL by filling a template from launch parameters, without any
 * network call.
 */
package com.alibaba.ariver.tools.connect;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class IdeWebSocketInfoFetcher implements ConnectInfoFetcher {
    private static final String LOG_TAG = "RVTools_IDEWebSocketInfoFetcher";
    private static final String ONLINE_HOST = "channel-online.example";
    private static final String STABLE_HOST = "channel-stable.example";
    private static final String SECURE_SCHEME = "wss";
    private static final String PLAIN_SCHEME = "ws";
    private static final String URL_TEMPLATE = "${SCHEME}://${HOST}/group/connect/${LINK_GROUP}?scene=devMockTool&roleType=TINYAPP&roleId=${LINK_GROUP}";

    private String linkGroup;
    private boolean useOnlineServer;

    public IdeWebSocketInfoFetcher(Bundle launchParams) {
        this.linkGroup = BundleUtils.getString(launchParams, "RVTools_linkGroup");
        // Defaults to true when the launch parameter is absent, which selects the secure scheme
        // and the online host.
        this.useOnlineServer = BundleUtils.getBoolean(launchParams, "useOnlineServer", true);
    }

    @Override
    public FetchResult fetch() {
        // No channel URL can be built without a link group, so an empty URL is returned.
        if (TextUtils.isEmpty(this.linkGroup)) {
            RVLogger.e(LOG_TAG, "empty link group");
            return new FetchResult("");
        }

        String url = buildUrl();
        return new FetchResult(url);
    }

    private String buildUrl() {
        return URL_TEMPLATE
                .replaceAll("\\$\\{SCHEME\\}", useOnlineServer ? SECURE_SCHEME : PLAIN_SCHEME)
                .replaceAll("\\$\\{HOST\\}", useOnlineServer ? ONLINE_HOST : STABLE_HOST)
                .replaceAll("\\$\\{LINK_GROUP\\}", this.linkGroup);
    }
}
