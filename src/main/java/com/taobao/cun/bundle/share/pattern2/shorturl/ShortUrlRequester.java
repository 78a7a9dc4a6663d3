/*
 * Sends the short-url content lookup through the platform's NetworkClient and returns the
 * NetworkTask to the caller.
 */
package com.taobao.cun.bundle.share.pattern2.shorturl;

import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.NetworkTask;

import java.util.Map;

import unnamed.MtopResponseCallback;

import unnamed.BundlePlatform;
import unnamed.RequestCallback;

public class ShortUrlRequester {
    public static NetworkTask fetchShortUrl(int requestType, Map<String, Object> paramsMap, RequestCallback requestCallback) {
        // The callback must also implement MtopResponseCallback or the cast throws
        // ClassCastException before anything is sent, and the reply is parsed into
        // ShortUrlGenerateResponseDo.
        return BundlePlatform.getService(NetworkClient.class)
                .sendRawRequest(requestType, "mtop.cuntao.middlepage.content.get",
                        "1.0", (MtopResponseCallback) requestCallback, paramsMap, ShortUrlGenerateResponseDo.class);
    }
}
