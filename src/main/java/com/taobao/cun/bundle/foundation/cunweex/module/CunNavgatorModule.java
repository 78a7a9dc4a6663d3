/*
 * Serves the Weex navigator module. open and push route a URL through BundlePlatform.openBundle,
 * passing mWXSDKInstance.z() and a route callback. close and pop finish the hosting page when it
 * is an Activity. An empty URL, or push arguments that cannot be parsed, are reported to the
 * callback as a WX_PARAM_ERR JSON object instead of being routed. Every exported method does
 * nothing when mWXSDKInstance is null.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.StringUtils;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import unnamed.BundlePlatform;
import unnamed.JsExportedMethod;
import unnamed.WeexModuleName;

@WeexModuleName(name = "navigator")
public class CunNavgatorModule extends WXModule {

    @JsExportedMethod(uiThread = true)
    public void open(JSONObject params, JSCallback success,JSCallback failure) {

        if(mWXSDKInstance == null){
            return;
        }

        // A null params object is treated like an empty URL, so it goes to the failure branch
        // rather than throwing.
        String url = params == null ?"":params.getString("url");
        if (StringUtils.isNotEmpty(url)) {
            // Both callbacks are handed to NavigatorRouteCallback along with the URL; on this
            // path, open itself invokes neither of them.
            BundlePlatform.openBundle(mWXSDKInstance.z(), url,
                new NavigatorRouteCallback(this, url, success, failure));
        }else {
            if(failure != null){
                JSONObject result = new JSONObject();
                result.put("result", "WX_PARAM_ERR");
                result.put("message", "The URL parameter is empty.");
                failure.invoke(result);
            }
        }
    }

    @JsExportedMethod(uiThread = true)
    public void close(JSONObject params, JSCallback success,JSCallback failure) {
        closeCurrentPage();
    }

    @JsExportedMethod(uiThread = true)
    public void push(String urlObj,final JSCallback callback) {

       if(mWXSDKInstance == null){
           return ;
       }

       try{
           // push takes its argument as JSON text, for example {"url":"a"}. Malformed or null text
           // throws inside this try, and the catch reports the exception message through the same
           // callback.
           String url = com.alibaba.fastjson.JSON.parseObject(urlObj).getString("url");
           if (StringUtils.isNotEmpty(url)) {
               // Unlike open, push gives SimpleRouteCallback a single callback for every outcome.
               BundlePlatform.openBundle(mWXSDKInstance.z(), url,new SimpleRouteCallback(this,url,callback));
           }else {
               JSONObject result = new JSONObject();
               result.put("result", "WX_PARAM_ERR");
               result.put("message", "The URL parameter is empty.");
               if(callback != null){
                  callback.invoke(result);
              }
           }
       }catch (Exception e){
           if(callback != null){
               JSONObject result = new JSONObject();
               result.put("result", "WX_PARAM_ERR");
               result.put("message", "parse params exception"+e.getMessage());
               callback.invoke(result);
           }

       }
    }

    /**
     * 跳转到系统路由
     */
    public void jumpToSystemRoute(Context context, String url) {
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed when startActivity is called with a context that is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @JsExportedMethod(uiThread = true)
    public void pop(String param,JSCallback jsCallback) {
       // The param string is ignored; jsCallback is passed as both success and failure to fit
       // close's signature.
       close(null,jsCallback,jsCallback);
    }

    private void closeCurrentPage(){
        if(mWXSDKInstance == null){
            return ;
        }

        // Only an Activity can be finished here; for any other context nothing happens.
        if(mWXSDKInstance.z() instanceof Activity){
            ((Activity)mWXSDKInstance.z()).finish();
        }
    }
}
