/*
 * A Weex module registered as "windvane". It rewrites a WindVane plugin's class and method to the
 * names that WVPluginManager.getOriginalPlugin maps them to, then hands the call to the base
 * WXWindVaneModule. call takes a JSON string with class and method keys, while call2 takes a
 * "class.method" string. When no mapping is found, the input passes through unchanged.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.aliweex.adapter.module.WXWindVaneModule;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.StringUtils;

import java.util.Map;

import unnamed.JsExportedMethod;
import unnamed.WeexModuleName;

@WeexModuleName("windvane")
public class CunWindVaneModule extends WXWindVaneModule {

    @Override
    @JsExportedMethod
    public void call(String url, String callback) {
        // The length check skips strings too short to hold a JSON object, such as "" or "{".
        if (StringUtils.isNotEmpty(url) && url.length()>=2) {
            JSONObject urlObj = JSON.parseObject(url);
            Map<String, String> pluginMap = WVPluginManager.getOriginalPlugin(urlObj.getString("class"),urlObj.getString("method"));
            // Only a map with at least two entries is used. Its name and method values replace
            // class and method, and the JSON is serialized again for the base call.
            if (pluginMap != null && pluginMap.size() >= 2) {
                urlObj.put("class", pluginMap.get("name"));
                urlObj.put("method", pluginMap.get("method"));
                url = urlObj.toJSONString();
            }
        }
        super.call(url,callback);
    }

    @Override
    @JsExportedMethod
    public void call2(String classAndMethod, String _params, final String onSuccess, String onFailure) {
        if (StringUtils.isNotEmpty(classAndMethod) && classAndMethod.indexOf(".") != -1) {
            // Splits at the first dot, so "a.b.c" looks up class "a" and method "b.c".
            Map<String, String> pluginMap = WVPluginManager.getOriginalPlugin(classAndMethod.substring(0, classAndMethod.indexOf(".")), classAndMethod.substring(classAndMethod.indexOf(".") + 1));
            if (pluginMap != null && pluginMap.size() >= 2) {
                classAndMethod = pluginMap.get("name") + "." + pluginMap.get("method");
            }
        }
        super.call2(classAndMethod,_params,onSuccess,onFailure);
    }
}
