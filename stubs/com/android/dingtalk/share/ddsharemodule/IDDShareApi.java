// Stand-in for the DingTalk share SDK's API (com.android.dingtalk.share.ddsharemodule.IDDShareApi): the share
// ends in sendReq, which keeps the request for the caller to read back.
package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean sendReq(SendMessageToDD.Req req);
}
