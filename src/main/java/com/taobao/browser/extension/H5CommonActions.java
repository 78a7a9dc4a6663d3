/*
 * Route handlers that open web pages in BrowserActivity. openConfigurableUrl picks a URL from the
 * config center, falls back to a default, and appends extra query parameters given as JSON. It
 * then passes the URL to openDirectly, which packs browser options into the request parameters and
 * launches the activity. openRedirectly instead reuses the request as an "http" route through the
 * platform and forwards that route's result to the caller's callback.
 */
package com.taobao.browser.extension;

import android.net.Uri;
import android.support.annotation.Keep;

import com.taobao.browser.BrowserActivity;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.UriUtils;

import java.util.Iterator;

import org.json.JSONObject;

import unnamed.BundlePlatform;
import unnamed.RouteCallback;
import unnamed.RouteLauncher;
import unnamed.RouteRequest;
import unnamed.RouteResult;

@Keep
public class H5CommonActions {

    @Keep
    public void openConfigurableUrl(RouteRequest request, RouteResult callback) {
        String configKey = request.params.get("_config_key");

        String url = null;
        // The config value is read only when _config_key is set. An empty config value, with "" as
        // the default, falls through to _default_url.
        if (StringUtils.isNotEmpty(configKey)) {
            ConfigCenterService configService = BundlePlatform.getService(ConfigCenterService.class);
            url = configService.getConfig(configKey, "");
        }

        if (StringUtils.isEmpty(url)) {
            url = request.params.get("_default_url");
        }

        // With neither a config URL nor a default, the callback completes with false and no page
        // opens.
        if (StringUtils.isEmpty(url)) {
            callback.completeWithValue(false);
            return;
        }

        String urlParamString = request.params.get("_url_param");
        // _url_param must be a JSON object string. Each non-empty value is appended, so
        // {"a":"1","b":""} adds only a=1. Malformed JSON is logged, and any parameters appended
        // before the failure stay in the URL.
        if (StringUtils.isNotEmpty(urlParamString)) {
            try {
                JSONObject urlParams = new JSONObject(urlParamString);
                Iterator<String> iter = urlParams.keys();
                while(iter.hasNext()) {
                    String key = iter.next();
                    String value = urlParams.optString(key);
                    if (StringUtils.isNotEmpty(value)) {
                        url = UriUtils.appendQueryParam(url, key, value);
                    }
                }
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        }

        request.params.put("myBrowserUrl", url);
        openDirectly(request, url);
    }

    public static void openRedirectly(String url, RouteRequest request, RouteResult callback) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // The request and callback are modified in place rather than copied, so the caller's
        // request now carries path "http" and the new URI.
        RouteRequest newRequest = request;
        newRequest.path = "http";
        newRequest.uri = Uri.parse(url);

        // The callback is marked finished before forwarding. Its value arrives later through
        // ResultHandler when the routed request completes. An empty URL returns without touching
        // the callback.
        callback.markFinished();
        RouteResult newResult = callback;
        BundlePlatform.handleRequest(newRequest, new ResultHandler(newResult));
    }

    public static void openDirectly(RouteRequest request, String url) {
        JSONObject browserOptions = new JSONObject();
        try {
            // The title is hidden only when _titleBar is exactly "false". A missing or any other
            // value keeps it shown.
            browserOptions.put("HideTitle", Boolean.FALSE.toString().equals(request.params.get("_titleBar")));

            String cancelMsg = request.params.get("cancelMsg");
            if (StringUtils.isNotEmpty(cancelMsg)) {
                browserOptions.put("ExitMessage", cancelMsg);
            }
        } catch (Exception e) {

        }
        // The options are passed as one JSON string, for example
        // {"HideTitle":false,"ExitMessage":"..."}. Options added before a put failure are kept.
        request.params.put("CunCompatMode", browserOptions.toString());

        request.params.put("myBrowserUrl", url);
        RouteLauncher.openRoute(request, BrowserActivity.class.getName(), null);
    }

    /**
     * Adapts a RouteCallback to a RouteResult, passing the route's result object through and
     * ignoring the reason code.
     */
    private static class ResultHandler implements RouteCallback {
        RouteResult callback;

        public ResultHandler(RouteResult callback) {
            this.callback = callback;
        }

        @Override
        public void onRouteResult(int reason, Object result) {
            callback.completeWithValue(result);
        }
    }
}
