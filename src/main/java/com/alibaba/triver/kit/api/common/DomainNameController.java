/*
 * Decides whether a URL's host is allowed. It checks the host against a domain whitelist from
 * TimeoutConfig or, when that list is missing or empty, against a built-in list of domain
 * suffixes. The public entry points all end in the App overload. A switch turned off in
 * TimeoutConfig skips every check. A malformed URL, or any exception while checking, makes the
 * result false.
 */
package com.alibaba.triver.kit.api.common;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;

import java.net.URL;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.TimeoutConfig;

public class DomainNameController {

    public static final String TAG = "DomainNameController";

    /**
     * Every entry starts with a dot. Through hostMatchesDomain, each entry therefore matches
     * subdomains only: "m.taobao.com" passes, while the bare host "taobao.com" does not.
     */
    private static final String[] DEFAULT_WHITE_LIST = {
        ".mappcloud.com",
        ".aliimg.com",
        ".alibaba.com",
        ".aliyun.com",
        ".tbcdn.cn",
        ".taobaocdn.com",
        ".taobao.com",
        ".mmcdn.cn",
        ".hpcdn.net",
        ".alicdn.com",
        ".1688.com",
        ".umeng.com",
        ".tb.cn",
        ".aliyun.com",
        ".alitrip.com",
        ".alitrip.hk",
        ".lazada.sg"
    };

    /**
     * A null page gives a null App, which the App overload accepts.
     */
    public static boolean isUrlInWhiteList(String uri, Page page) {
        App app = null;
        if (page != null) {
            app = page.getApp();
        }
        return isUrlInWhiteList(uri, app);
    }

    public static boolean isUrlInWhiteList(String uri, App app) {

        // domain check disabled: everything is allowed
        if (!TimeoutConfig.isDomainCheckEnabled()) {
            return true;
        }

        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        boolean isAllowed = false;

        try {
            // new URL throws on a malformed string. The catch below turns that into false.
            URL url = new URL(uri);
            String host = url.getHost();
            JSONArray whiteList = TimeoutConfig.getDomainWhiteList();
            boolean isFinded = false;
            if (whiteList != null && whiteList.size() > 0) {
                for (Object o : whiteList) {
                    // Entries that are not Strings are skipped silently. An array that holds only
                    // non-String entries therefore allows nothing and does not fall back to the
                    // defaults.
                    if (o instanceof String){
                        if(hostMatchesDomain(host, (String) o)){
                            isFinded = true;
                            break;
                        }
                    }
                }

                if (isFinded) {
                    isAllowed = true;
                    RVLogger.e(TAG, "in white list : " + uri);
                }
            } else {
                isAllowed = isUrlInDefaultWhiteList(uri, app);
            }
        } catch (Exception e) {
            isAllowed = false;
            RVLogger.e(TAG, "check url error : " + e.getMessage() + " url is : " + uri);
        }
        return isAllowed;
    }

    /**
     * Treats each valid domain from the app's permission model as a regular expression. It uses
     * find against the whole URI, not just the host, so a pattern matches anywhere in the path or
     * query too. A null app, model or domain set gives false.
     */
    private static boolean isUrlInHttpRequestWhiteList(String uri, App app) {
        if (app == null) {
            return false;
        }
        AppModel appModel = app.getData(AppModel.class);
        if (appModel == null) {
            return false;
        }

        Set<String> validDomains = appModel.getPermissionModel().getValidDomains();
        if (validDomains == null) {
            return false;
        }

        for (String validDomain : validDomains) {
            Pattern pattern = Pattern.compile(validDomain);
            Matcher matcher = pattern.matcher(uri);
            if (matcher.find()) {
                RVLogger.e(TAG, "in httpRequest white list : " + uri);
                return true;
            }
        }
        return false;
    }


    public static boolean isUrlInWhiteList(String uri) {
        return isUrlInWhiteList(uri, (App) null);
    }

    /**
     * A domain with a leading dot needs a suffix match: ".alicdn.com" matches "g.alicdn.com" but
     * not "alicdn.com". Without the dot, "alicdn.com" matches itself or "g.alicdn.com", but not
     * "xalicdn.com", because a dot is required before the suffix.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    private static boolean isUrlInDefaultWhiteList(String uri, App app) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        try {
            URL url = new URL(uri);
            String host = url.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            for (String aDEFAULT_WHITE_LIST : DEFAULT_WHITE_LIST) {
                if (hostMatchesDomain(host, aDEFAULT_WHITE_LIST)) {
                    RVLogger.e(TAG, "in default white list : " + uri);
                    return true;
                }
            }

        } catch (Exception e) {
            RVLogger.e(TAG, "check url error : " + e.getMessage() + " url is : " + uri);
        }
        // This line is also reached after an exception is caught above, so an unparsable URI is
        // logged as both an error and not in the white list.
        RVLogger.e(TAG, "not in white list : " + uri);
        return false;

    }
}
