/*
 * Chooses how the WebSocket URL is obtained. A non-empty RVTools_linkGroup launch parameter
 * selects the IDE channel URL builder; otherwise the URL is requested from the tools server.
 */
package com.alibaba.ariver.tools.connect;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.BundleUtils;

public class ConnectFetcherFactory {
    public static ConnectInfoFetcher  create(Bundle launchParams) {
        if (isLinkGroupSet(launchParams)) {
            return new IdeWebSocketInfoFetcher(launchParams);
        } else {
            return new ServerUrlFetcher();
        }
    }

    private static boolean isLinkGroupSet(Bundle launchParams) {
        return !TextUtils.isEmpty(getLinkGroup(launchParams));
    }

    private static String getLinkGroup(Bundle launchParams) {
        // This is the same key the IDE fetcher reads, so the two must stay in agreement.
        return BundleUtils.getString(launchParams, "RVTools_linkGroup");
    }
}
