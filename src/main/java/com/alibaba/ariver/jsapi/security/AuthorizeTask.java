/*
 * Runs one authorize request for a page. It first rejects missing or closed pages and resolves the
 * platform. It then reads the page's start params to tell a tiny app from an H5 page embedded in
 * one or a plain H5 page, and from that picks the auth app id, URL, third-party id and channel
 * info. These go to a new OpenAuthAdapter bound to the page's activity, callback and session id,
 * while each early exit answers the callback directly.
 */
package com.alibaba.ariver.jsapi.security;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.extension.auth.OpenAuthAdapter;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AuthorizeTask implements Runnable {
    final OpenAuthExtension extension;
    final Page page;
    final BridgeCallback callback;
    final String platform;
    final JSONArray scopeNicks;
    final String appId;
    final String isvAppId;
    final JSONObject extInfo;
    final Map appExtInfo ;
    final boolean forceAuth;
    final Bundle extras;

    AuthorizeTask(OpenAuthExtension extension, Page page, BridgeCallback callback, String platform,
                  JSONArray scopeNicks, String appId, String isvAppId, JSONObject extInfo,
                  Map appExtInfo, boolean forceAuth, Bundle extras) {

        this.extension = extension;
        this.page = page;
        this.callback = callback;
        this.platform = platform;
        this.scopeNicks = scopeNicks;
        this.appId = appId;
        this.isvAppId = isvAppId;
        this.extInfo = extInfo;
        this.appExtInfo = appExtInfo;
        this.forceAuth = forceAuth;
        this.extras = extras;
    }

    @Override
    public void run() {
        // Start params feed every later lookup, so a page without them is answered with
        // INVALID_PARAM before any other check.
        if (page == null || page.getStartParams() == null) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        // A page that has exited or been destroyed gets error code 11 as a plain JSON response
        // rather than a bridge error, so no auth flow is started for it.
        if(page.isExited() || page.isDestroyed()){
            RVLogger.w("AriverPermission:OpenAuthExtension", "auth but page is exited!");
            JSONObject result = new JSONObject();
            result.put("error", "11");
            result.put("message", "\u9875\u9762\u5df2\u9000\u51fa");
            result.put("errorMessage", "\u9875\u9762\u5df2\u9000\u51fa");
            callback.sendJSONResponse(result);
            return;
        }

        //平台
        String realPlatform = platform;
        // The caller's platform wins; only when it is empty is one derived: "AP" when no
        // environment service is registered, otherwise the service's conversion of the app info
        // origin.
        if (TextUtils.isEmpty(realPlatform)) {
            AppModel appModel = page.getApp().getData(AppModel.class);
            RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
            if (environmentService == null) {
                realPlatform = "AP";
            } else {
                if (appModel != null && appModel.getAppInfoModel() != null) {
                    realPlatform = environmentService.convertPlatform(appModel.getAppInfoModel().getOrigin());
                }
            }
            // Covers a missing app model or app info, or an origin the service converts to empty;
            // the service's default platform is then used.
            if (TextUtils.isEmpty(realPlatform)) {
                realPlatform = environmentService.defaultPlatform();
            }
        }

        //需要参数
        Bundle startParams = page.getStartParams();
        String url = page.getPageURI();
        boolean isTinyApp = BundleUtils.getBoolean(startParams, "isTinyApp", false);
        // Only the presence of the web-view tag key matters here; its value is read below only as
        // a fallback app id.
        boolean isTinyEmbedH5Page = BundleUtils.contains(startParams, "MINI-PROGRAM-WEB-VIEW-TAG");
        //三方小程序Id
        String tinyAppId = BundleUtils.getString(startParams, "appId");
        // Example: a tiny app page with no "appId" param but a web-view tag value takes that value
        // as its app id.
        if(isTinyApp && TextUtils.isEmpty(tinyAppId)){
            tinyAppId = BundleUtils.getString(startParams, "MINI-PROGRAM-WEB-VIEW-TAG");
            RVLogger.d("AriverPermission:OpenAuthExtension", "try get appId from MINI_PROGRAM_WEBVIEW_TAG: " + tinyAppId);
        }
        //服务窗小程序
        boolean isTinyService = "miniservice".equals(BundleUtils.getString(startParams, "tinySource"));
        // thirdPlatform is the tiny app id, except for a "miniservice" tinySource, where the
        // parentAppId start param replaces it.
        String thirdPlatform = tinyAppId;
        if(isTinyService){
            //服务窗场景下，以parentAppId作为三方Id
            thirdPlatform = BundleUtils.getString(startParams,"parentAppId");
        }
        final String appVersion = BundleUtils.getString(startParams, "appVersion");
        RVLogger.d("AriverPermission:OpenAuthExtension", "appId is " + thirdPlatform + ", appVersion is " + appVersion
                + ", thirdPlatform is " + thirdPlatform+ ", isTinyEmbedH5Page " + isTinyEmbedH5Page);
        // scope
        final List<String> scopeNicksList = new ArrayList<>();
        // A null or empty scopeNicks array leaves the list empty instead of failing; each element
        // is read as a string.
        if (scopeNicks != null && !scopeNicks.isEmpty()) {
            RVLogger.d("AriverPermission:OpenAuthExtension", "scopeNicksArray is " + scopeNicks.toJSONString());
            for (int i = 0; i < scopeNicks.size(); i++) {
                scopeNicksList.add(scopeNicks.getString(i));
            }
        }
        //小程序内嵌H5或非小程序页面
        String authAppId;
        // For plain H5 pages and H5 pages inside a tiny app, an explicit appId argument is used;
        // otherwise thirdPlatform is used and, for three fixed ids, the page URL is replaced by a
        // fixed hybrid URL.
        if (isTinyEmbedH5Page || !isTinyApp) {
            RVLogger.d("AriverPermission:OpenAuthExtension", "isTinyEmbedH5Page || !isTinyApp");
            if (!TextUtils.isEmpty(appId)) {
                authAppId = appId;
            } else {
                if ("20000778".equals(thirdPlatform)) {
                    url = "https://2015042700050887.hybrid.alipay-eco.com";
                } else if ("60000146".equals(thirdPlatform)) {
                    url = "https://2017021305648824.hybrid.alipay-eco.com";
                } else if ("60000033".equals(thirdPlatform)) {
                    url = "https://2015121700992100.hybrid.alipay-eco.com";
                }
                authAppId = thirdPlatform;
            }
            // This check covers only the H5 branch; the tiny app branch below takes thirdPlatform
            // as it is.
            if (TextUtils.isEmpty(authAppId)) {
                callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
                return;
            }
        } else {
            // Tiny app pages ignore the appId argument and authorize as the third-party id.
            authAppId = thirdPlatform;
        }

        //支付宝授权三方唯一身份
        RVLogger.d("AriverPermission:OpenAuthExtension", "isvAppId is " + isvAppId);
        String isvAppIdNew = isvAppId;
        //扩展参数
        Map<String, String> finalExtInfo = JSONUtils.jsonToMap(extInfo, new HashMap<>());
        if (finalExtInfo != null) {
            RVLogger.d("AriverPermission:OpenAuthExtension", "extInfo is " + finalExtInfo.toString());
        }

        //渠道，三方Id
        Map<String, String> appExtInfoNew = new HashMap<>();
        // Example: isTinyApp true with no web-view tag gives channel "tinyapp" and clientAppId
        // thirdPlatform; every other combination gives "h5" and clientAppId authAppId.
        String channel = (!isTinyApp || isTinyEmbedH5Page) ? "h5" : "tinyapp";
        appExtInfoNew.put("channel",channel);
        appExtInfoNew.put("clientAppId",isTinyApp && !isTinyEmbedH5Page ? thirdPlatform : authAppId);
        if (appExtInfo != null) {
            // Caller entries are merged last, so they overwrite the computed channel and
            // clientAppId when they use the same keys.
            appExtInfoNew.putAll(appExtInfo);
        }
        RVLogger.d("AriverPermission:OpenAuthExtension", "appExtInfo is " + appExtInfoNew.toString());

        //服务窗场景下，以小程序Id作为三方身份，且不使用页面URL
        if(isTinyService){
            // For "miniservice" sources the page URL is dropped and the tiny app id becomes the
            // ISV id, overriding the isvAppId argument.
            url = null;
            isvAppIdNew = tinyAppId;
        }
        //小程序URL为空时使用默认URL
        if (isTinyApp && TextUtils.isEmpty(url)) {
            RVLogger.d("AriverPermission:OpenAuthExtension", "url is empty use default url");
            url = "https://" + thirdPlatform + ".hybrid.alipay-eco.com";
        }

        Activity activity = null;
        // The adapter needs an Activity, so a page with no render is answered with error code 11
        // like an exited page.
        if (page.getRender() == null) {
            RVLogger.w("AriverPermission:OpenAuthExtension", "auth but page.getRender == null!");
            JSONObject result = new JSONObject();
            result.put("error", "11");
            result.put("message", "\u9875\u9762\u5df2\u9000\u51fa(render\u4e3a\u7a7a)");
            callback.sendJSONResponse(result);
            return;
        }else {
            activity = page.getRender().getActivity();
        }

        // From here the adapter owns the reply: it gets the same callback and the session id from
        // start params.
        String sessionId = BundleUtils.getString(page.getStartParams(), "sessionId");

        OpenAuthAdapter authAdapter = new OpenAuthAdapter(activity, callback,sessionId);
        authAdapter.startAuth(realPlatform, page,
                authAppId, url,
                scopeNicksList, isvAppIdNew,
                finalExtInfo,forceAuth,
                appExtInfoNew, extras);
    }
}
