/*
 * Lets a web page read, and merge new values into, the context parameters that BundlePlatform
 * returns for the host context.
 */
package com.taobao.browser.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;

public final class CunContextRouteInfoPlugin extends CunAbstractPlugin {
    @ActionBinding(name = "CUNContextRouteInfo")
    public void getContextParameter(String action, WVCallBackContext callBackContext){
        // Returns the current context parameters to the page serialized as a JSON string.
        callBackContext.success(BundlePlatform.getContextParams(mContext).toJSONString());
    }

    @ActionBinding(name = "CUNContextRouteInfo")
    public void setCurrentContextParameter(String action, WVCallBackContext callBackContext) {
        JSONObject jsonObject = BundlePlatform.getContextParams(mContext);

        // A non-JSON action string or a non-Activity context throws here, and the page is then
        // sent a plain error.
        try {
            // Keys from the page overwrite existing keys of the same name. The merged JSON is then
            // stored on the activity's Intent under "__contextKey".
            jsonObject.putAll(com.alibaba.fastjson.JSONObject.parseObject(action, Map.class));

            ((Activity)mContext).getIntent().putExtra("__contextKey", jsonObject.toJSONString());

            callBackContext.success();
        } catch (Exception e) {
            e.printStackTrace();
            callBackContext.error();
        }
    }
}
