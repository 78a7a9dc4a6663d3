/*
 * Holds the handlers that a router rule invokes with a RouteRequest and a RouteResult when it
 * matches. Each one reads a URL from the request's params or its URI and opens it through
 * H5CommonActions or RouteLauncher. handleUrl first tries an activity inside this app and falls
 * back to H5. Two handlers build their page URL from a config center value, with a built-in
 * default. The class and its handlers carry @Keep so shrinking tools keep them.
 */
package com.taobao.cun.bundle.extension.h5container4ca;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Keep;

import com.taobao.browser.activity.BrowserUpperActivity;
import com.taobao.browser.extension.H5CommonActions;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.RouteLauncher;
import unnamed.RouteRequest;
import unnamed.RouteResult;
import unnamed.RuntimeConfig;

/**
 * Router命中后执行的动作
 */
@Keep
public class H5Actions {

    @Keep
    public void openUrlDirectly(RouteRequest req, RouteResult rst) {
        // The url param is passed on as-is, even when it is absent and therefore null.
        String url = req.params.get("url");
        H5CommonActions.openDirectly(req, url);
    }


    @Keep
    public void routeH5Page(RouteRequest req, RouteResult rst) {
        String url = req.params.get("url");
        // Unlike openUrlDirectly, this also hands over the RouteResult.
        H5CommonActions.openRedirectly(url, req, rst);

    }

    @Keep
    public void handleUrl(RouteRequest req, RouteResult rst) {
        String url = req.uri.toString();

        // 先尝试由本应用内的 Activity 处理
        try {
            // A malformed URI makes parseUri throw; the exception is caught below and the URL
            // falls through to H5.
            Intent intent = Intent.parseUri(url, 0);
            // Restricting the intent to this package means only this app's own activities can
            // resolve it.
            intent.setPackage(req.context.getPackageName());
            // __contextKey is forwarded to the native page as an intent extra.
            if(req.params.containsKey("__contextKey")){
            	intent.putExtra("__contextKey",req.params.get("__contextKey"));
            }
            ActivityInfo info = intent.resolveActivityInfo(req.context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if(!(req.context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                req.context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }

        // Reached when no activity matched or an exception was thrown; the same URL is then opened
        // as an H5 page.
        H5CommonActions.openDirectly(req, url);
    }

    public static long timestamp = 0;
    @Keep
    public void handleUpperUrl(RouteRequest req, RouteResult rst){
        
        String browserUrl = req.uri.toString();

        // The full request URI is stored under myBrowserUrl in the params before the request is
        // routed to BrowserUpperActivity.
        req.params.put("myBrowserUrl", browserUrl);
        RouteLauncher.openRoute(req, BrowserUpperActivity.class.getName(), null);


    }

    @Keep
    public void openVillagemanager(RouteRequest req, RouteResult rst) {
        String url = getConfigUrl("villager_manager_url", RuntimeConfig.buildUrl("/app/cunmin/www/villagerManager/list/list.html"));
        String from = req.params.get("from");

        if(StringUtils.isNotEmpty(from)){
            // For example, from=home gives the configured or default URL with ?from=home appended.
            url = url + "?from=" + from;
        }

        req.params.put("myBrowserUrl", url);
        H5CommonActions.openDirectly(req, url);

    }

    @Keep
    public void openPackageDetail(RouteRequest request, RouteResult routeResult){
         String mailNo = request.params.get("mailNo");
         // mailNo is appended as it is, so a missing value is appended as the text null.
         String url = getConfigUrl("package_manager_url", RuntimeConfig.buildUrl("/app/cunmin/www/packageManager/orderlist/list.html")) + "?mailNo=" + mailNo;

         H5CommonActions.openDirectly(request, url);
    }

    private String getConfigUrl(String key, String moreUrl){
        ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        String url = configCenterService.getConfig(key, moreUrl);
        // Falls back to the default when the config center returns null or an empty string.
        return StringUtils.defaultIfEmpty(url, moreUrl);
    }
}
