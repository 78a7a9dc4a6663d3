/*
 * Exposes a JS bridge action that looks up the version stored in PageRegistry for the current page
 * id. It returns that version in a JSON object under "version" through the WindVane callback, as a
 * success result.
 */
package com.taobao.cun.bundle.miniProgram.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.browser.utils.WvApiPluginUtil;

import unnamed.ActionBinding;
import unnamed.PageUtil;
import unnamed.PageRegistry;

public class MiniAppInfoPlugin extends CunAbstractPlugin{

    /**
     * Bound to the THMiniAppInfo action. It reads the same registry that
     * CunPageLoadProxyImpl.saveMiniAppInfo writes into.
     */
    @ActionBinding(name = "THMiniAppInfo")
    public void getMiniAppVersion(JSONObject params, WVCallBackContext callBackContext) {

        JSONObject returnParams = new JSONObject();
        returnParams.put("version", PageRegistry.getInstance().getVersion(PageUtil.currentPageId()));
        WvApiPluginUtil.packSuccessResult(returnParams, callBackContext);
    }
}
