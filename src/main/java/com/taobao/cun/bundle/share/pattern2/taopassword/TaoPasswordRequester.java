/*
 * Sends the share-password generation request through the platform's NetworkClient and returns the
 * NetworkTask to the caller.
 */
package com.taobao.cun.bundle.share.pattern2.taopassword;

import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.NetworkTask;

import java.util.Map;

import unnamed.MtopResponseCallback;

import unnamed.BundlePlatform;
import unnamed.RequestCallback;

public class TaoPasswordRequester {
  public static NetworkTask fetchTaoPassword(int requestType, Map<String, Object> paramsMap, RequestCallback requestCallback) {
    // The callback must also implement MtopResponseCallback or the cast throws ClassCastException
    // before anything is sent, and the reply is parsed into TaoPasswordGenerateResponseDo.
    return BundlePlatform.getService(NetworkClient.class)
        .sendRawRequest(requestType, "mtop.taobao.sharepassword.genpassword",
            "1.0", (MtopResponseCallback) requestCallback, paramsMap, TaoPasswordGenerateResponseDo.class);
  }
}
