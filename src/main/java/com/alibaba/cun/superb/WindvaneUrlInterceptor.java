/*
 * Lets a WebView hand certain links to other apps: a URL whose scheme is on a configured
 * allow-list is opened with an ACTION_VIEW intent and reported as intercepted. The list is read
 * from the config center on every call, so a change there applies to the next URL. The other
 * interface methods report that back presses are not handled, do nothing on detach and report the
 * interceptor as enabled, unless the $ipChange hook answers instead.
 */
package com.alibaba.cun.superb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.util.CunLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BundlePlatform;
import unnamed.UrlInterceptHandler;

public class WindvaneUrlInterceptor implements UrlInterceptHandler {
    public static transient volatile IpChange $ipChange;

    public final MainActivator activator;

    public WindvaneUrlInterceptor(MainActivator activator) {
        this.activator = activator;
    }

    @Override
    public boolean interceptUrl(Context context, android.taobao.windvane.webview.c webView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A comma-separated scheme list stored under webview_white_schema_list, with three
            // schemes given as the default value passed to getConfig.
            final String whiteListStr = BundlePlatform.getService(ConfigCenterService.class).getConfig("webview_white_schema_list", "dingtalk,taobao,tmall");

            List<String> whiteList = null;
            String scheme = null;
            // A parse failure is logged and leaves scheme null, so the URL is reported as not
            // intercepted below.
            try {
                // Matching is exact and case-sensitive with no trimming: a config written with a
                // space after each comma yields entries with a leading space, which never equal
                // the bare scheme.
                whiteList = Arrays.asList(whiteListStr.split(","));
                Uri uri = Uri.parse(url);
                scheme = uri.getScheme();
            } catch (Exception e) {
                CunLogger.error("WVURLInterceptService", "parse exceptioin", e);
            }

            // A URL with no scheme, such as a relative path, is never intercepted.
            if (scheme == null) {
                return false;
            }

            List<String> list = whiteList == null ? new ArrayList<String>() : whiteList;
            if (list.contains(scheme)) {
                Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets the start work when the given context is not an
                // Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return true;
            }
            return false;
        } else {
            return (Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/taobao/windvane/webview/c;Ljava/lang/String;)Z", new Object[]{this, context, webView, url});
        }
    }

    @Override
    public boolean onBackPressed(boolean b) {
        IpChange change = $ipChange;
        // Without the hook, back presses are never consumed here.
        return change != null && change instanceof IpChange ? (Boolean) change.ipc$dispatch("a.(Z)Z", new Object[]{this, b}) : false;
    }

    @Override
    public void onPageDetached() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    @Override
    public boolean isEnabled() {
        IpChange change = $ipChange;
        // Without the hook, the interceptor always reports itself as enabled.
        return change != null && change instanceof IpChange ? (Boolean) change.ipc$dispatch("c.()Z", new Object[]{this}) : true;
    }
}
