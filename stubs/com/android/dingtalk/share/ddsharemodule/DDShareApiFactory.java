// Stand-in for the DingTalk share SDK's factory (com.android.dingtalk.share.ddsharemodule.DDShareApiFactory):
// the API it makes sees DingTalk when its package is installed and keeps the requests it is sent.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import java.util.ArrayList;
import java.util.List;

public class DDShareApiFactory {

    /** Every request sent through an API made here, in order. */
    public static final List<SendMessageToDD.Req> sentRequests = new ArrayList<SendMessageToDD.Req>();

    public static IDDShareApi createDDShareApi(final Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.alibaba.android.rimet", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isDDSupportAPI() {
                return isDDAppInstalled();
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                sentRequests.add(req);
                return true;
            }
        };
    }
}
