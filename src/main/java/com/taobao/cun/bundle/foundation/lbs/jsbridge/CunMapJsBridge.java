/*
 * Exposes two bridge actions under the "CUNMap" binding to web pages: one reports whether
 * navigation by a map app can be used, the other starts car navigation to a destination through
 * the LBS service. Each action answers through JsResult, either as a plain JSON success or as an
 * error envelope with code 10000 and a memo.
 */
package com.taobao.cun.bundle.foundation.lbs.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.cun.bundle.foundation.lbs.LbsService;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;
import unnamed.ChainedChecker;
import unnamed.NaviConfigProvider;
import unnamed.NaviStrategy;

public final class CunMapJsBridge extends CunAbstractPlugin {

    /**
     * Replies with a success payload such as {"hasInstall":true}; the value comes from the checker
     * chain built in checkInstallMap.
     */
    @ActionBinding(name = "CUNMap")
    public void hasInstallMap(String method, final WVCallBackContext callBackContext) {
        checkInstallMap(callBackContext);
    }

    @ActionBinding(name = "CUNMap")
    public void navi(JSONObject params, WVCallBackContext callBackContext) {
        String address = params.getString("destination");
        // A null or empty destination is rejected before the service is called; a false return
        // from startCarNavi is reported to the page as no map app.
        if (!TextUtils.isEmpty(address)) {
            boolean success = BundlePlatform.getService(LbsService.class).startCarNavi(address);
            if (success) {
                JsResult.replySuccess(null, callBackContext);
            } else {
                JsResult.error(10000, "there is not map app!", null, callBackContext);
            }
        } else {
            JsResult.error(10000, "destination shouldn't be empty!", null, callBackContext);
        }
    }

    private void checkInstallMap(final WVCallBackContext callBackContext) {
        // Two checkers are linked, config provider first and strategy second; matches() on the
        // head gives the combined answer, and how the links combine is decided by ChainedChecker.
        ChainedChecker matcher = new ChainedChecker(new NaviConfigProvider());
        matcher.setNext(new ChainedChecker(new NaviStrategy()));
        boolean matches = matcher.matches();

        JSONObject resultMatch = new JSONObject();
        resultMatch.put("hasInstall", matches);

        JsResult.replySuccess(resultMatch, callBackContext);
    }
}
