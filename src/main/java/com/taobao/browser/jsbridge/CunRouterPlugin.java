/*
 * Opens a page from a web request. It builds a URL from "path" plus the "param" object encoded as
 * a query string, and opens it through BundlePlatform, adding a session runtime condition when
 * "needlogin" is "1". With "destroySelf" true inside "param", the current Activity is finished
 * after the open. JSON, encoding and other failures become error callbacks with distinct messages.
 * An empty path, or a URL without a host, returns without any callback.
 */
package com.taobao.browser.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;

public class CunRouterPlugin extends CunAbstractPlugin {
    @ActionBinding(name = "Route")
    public void openPage(JSONObject params,WVCallBackContext callback) {
        try {
            // A null params object throws here and ends in the "Unknown error" callback.
            String path = params.getString("path");
            if(StringUtils.isEmpty(path)){
                return;
            }
            try {
                // An absolute URL with no authority or host returns silently. A path that is not a
                // valid URL, such as a relative one, throws, the exception is ignored, and the
                // page is still opened.
                URL url = new URL(path);
                String hostname = StringUtils.firstNonEmpty(url.getAuthority(), url.getHost());
                if(StringUtils.isEmpty(hostname)){
                    return;
                }
            } catch(Exception e){

            }
            openDefault(params);
            JSONObject extraParam = params.getJSONObject("param");
            if(extraParam!=null) {
                // The page is opened before this check, so a non-Boolean "destroySelf" (a
                // ClassCastException, reported as "Unknown error") still leaves the new page open.
                Boolean destroySelf = (Boolean) extraParam.get("destroySelf");
                if (destroySelf != null && destroySelf) {
                    if(mContext instanceof Activity){
                        Activity activity = (Activity) mContext;
                        activity.finish();
                    }
                }
            }
            callback.success();
        } catch(JSONException e){
            callback.error("param is not json object");
        } catch(UnsupportedEncodingException e){
            callback.error("Don't support utf-8");
        } catch(Exception e){
            callback.error("Unknown error");
        }
    }

    /**
     * Joins the entries as key=value with "&"; only the values are URL-encoded, as UTF-8.
     * URLEncoder turns a space into "+", which is then rewritten to "%20", while a literal "+" was
     * already encoded to "%2B". For example, {"a":"x y"} becomes "a=x%20y". A null or empty object
     * gives "".
     */
    private String getQueryString(JSONObject param) throws JSONException, UnsupportedEncodingException {
        String queryString = "";
        if(param!=null&&param.size()>0){
            StringBuilder queyBuilder = new StringBuilder();
            Iterator<String> ite = param.keySet().iterator();
            String key = null;
            if(ite.hasNext()){
                key=ite.next();
                queyBuilder.append(key).append("=").append(URLEncoder.encode(param.getString(key), "utf-8"));
            }
            while(ite.hasNext()){
                key=ite.next();
                queyBuilder.append("&").append(key).append("=").append(URLEncoder.encode(param.getString(key), "utf-8"));
            }
            queryString = (queyBuilder.toString()).replaceAll("\\+","%20");

        }
        return queryString;
    }

    private void openDefault(JSONObject params) throws JSONException, UnsupportedEncodingException {
        String path = params.getString("path");
        if(StringUtils.isEmpty(path)){
            return;
        }
        String query = getQueryString(params.getJSONObject("param"));
        String url = this.appendQuery(path, query);
        url = appendMarkIfNeed(url);

        // Only the exact string "1" requires login. In that case the URL becomes the host of a
        // UrlBuilder carrying the "account/condition/session" runtime condition.
        if("1".equals(params.getString("needlogin"))){
            BundlePlatform.openBundle(mContext, (new UrlBuilder()).setHost(url).addRuntimeCondition("account/condition/session").build());
        }else{
            BundlePlatform.openBundle(mContext, url);
        }
    }

    private String appendQuery(String url,String query){
        if(StringUtils.isEmpty(query)){
            return url;
        }
        StringBuilder buff = new StringBuilder();
        buff.append(url);
        // Uses "&" when the URL already has a "?" after its first character, otherwise "?". For
        // example, "page?x=1" plus "a=b" gives "page?x=1&a=b".
        buff.append(url.indexOf("?")>0?"&":"?");
        buff.append(query);
        return buff.toString();
    }

    /**
     * Returns the URL unchanged.
     */
    private String appendMarkIfNeed(String url){
        return url;
    }
}
