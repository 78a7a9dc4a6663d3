/*
 * Acts as the browser fallback for routing: before a request opens in a browser, it resolves the
 * request URI to an activity in this app's own package. A resolved name that is not in the ignored
 * set is recorded, with a weak context reference and the URI, as the latest result. The superclass
 * fallback then runs only when a callback is given or resolution asks for it. resolveActivity
 * returns a Pair of activity name and that fallback flag, after removeExcludedActivities strips
 * the splash screen and entries without activity info.
 */
package com.alibaba.cun.superb;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.alibaba.cun.superb.activity.SplashActivity;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BrowserFallback;
import unnamed.RouteCallback;
import unnamed.RouteRequest;

/**
 * 根据路由请求解析应用内的目标页面，并记录最近一次的解析结果
 */
public class WebViewInterceptService extends BrowserFallback {
    public static transient volatile IpChange $ipChange;

    /**
     * Static and shared by all instances; filled once at class load with SplashActivity so it
     * never counts as a route target.
     */
    private static final Set<String> excludedActivities = new HashSet<>();

    static {
        excludedActivities.add(SplashActivity.class.getName());
    }

    /**
     * Per-instance set of activity names that can be resolved but are not recorded as the latest
     * result.
     */
    private Set<String> ignoredActivities = new HashSet<>();

    /**
     * A weak reference, so the recorded result does not keep the requesting context from being
     * garbage collected.
     */
    private WeakReference<Context> contextRef;
    private String lastUri;
    private String lastActivityName;

    @Override
    public void openInBrowser(RouteRequest request, RouteCallback callback, String url) {
        final IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Pair<String, Boolean> resolvedActivity = resolveActivity(request, url);
            // Records only a non-empty name, so a null name from a failed resolution leaves the
            // previous result in place.
            if (StringUtils.isNotEmpty(resolvedActivity.first) && !ignoredActivities.contains(resolvedActivity.first)) {
                contextRef = new WeakReference<Context>(request.context);
                lastUri = request.uri.toString();
                lastActivityName = resolvedActivity.first;
            }
            // Example: one remaining match, or every match excluded, gives second false, so with a
            // null callback the superclass fallback is skipped; no query match, several matches or
            // an error give true and it runs.
            if (callback != null || resolvedActivity.second) {
                super.openInBrowser(request, callback, url);
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcst;Lcsn;Ljava/lang/String;)V", new Object[]{this, request, callback, url});
        }
    }

    private Pair<String, Boolean> resolveActivity(RouteRequest request, String inputUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Pair) change.ipc$dispatch("a.(Lcst;Ljava/lang/String;)Landroid/util/Pair;", new Object[]{this, request, inputUrl});
        } else {
            String url = request.uri.toString();
            if (inputUrl != null && request.uri.getScheme() == null) {
                url = inputUrl + "://" + url;
            }

            try {
                Intent intent = Intent.parseUri(url, 0);
                // Limiting the intent to this app's package means only its own activities can
                // match.
                intent.setPackage(request.context.getPackageName());
                List<ResolveInfo> list = request.context.getPackageManager().queryIntentActivities(intent, 192);
                if (list != null && list.size() > 0) {
                    removeExcludedActivities(list);
                    // Every match was excluded, so report no activity and no fallback.
                    if (list.size() == 0) {
                        return new Pair(null, false);
                    }

                    // A single remaining match is taken directly, with the fallback flag false.
                    if (list.size() == 1) {
                        return new Pair(list.get(0).activityInfo.name, false);
                    }
                }

                // Reached when the query found nothing or several matches remain;
                // resolveActivityInfo picks the default match, and its name is returned with the
                // fallback flag true.
                ActivityInfo activityInfo = intent.resolveActivityInfo(request.context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                if (activityInfo != null) {
                    return new Pair(activityInfo.name, true);
                }
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }

            return new Pair(null, true);
        }
    }

    private static void removeExcludedActivities(@NonNull List<ResolveInfo> resolveInfoList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{resolveInfoList});
        } else {
            // Walks from the end so that removing an entry does not shift the indexes still to be
            // visited.
            for (int i = resolveInfoList.size() - 1; i >= 0; --i) {
                ResolveInfo info = resolveInfoList.get(i);
                // Entries without activityInfo are dropped too, so callers can read
                // activityInfo.name without a null check.
                if (info.activityInfo == null) {
                    resolveInfoList.remove(i);
                } else {
                    if (excludedActivities.contains(info.activityInfo.name)) {
                        resolveInfoList.remove(i);
                    }

                }
            }
        }
    }

    /**
     * Only one hash code is routed, to the superclass openInBrowser, with os holding request,
     * callback and URL in that order; any other string throws InstantReloadException.
     */
    public static Object ipc$super(WebViewInterceptService service, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != -1685688168) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/alibaba/cun/superb/j"));
        }
        service.super$openInBrowser((RouteRequest) os[0], (RouteCallback) os[1], (String) os[2]);
        return null;
    }

    private void super$openInBrowser(RouteRequest p0, RouteCallback p1, String p2) {
        super.openInBrowser(p0, p1, p2);
    }
}
