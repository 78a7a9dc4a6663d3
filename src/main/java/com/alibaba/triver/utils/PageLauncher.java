/*
 * Builds launch URIs and option bundles for opening a mini app page and passes them to
 * TriverAppStarter.openApp. openPage first prepares extras: a channel tag, loading visuals sent to
 * the app process, and referrer data placed into appInfo. openPageInternal then calls buildPageUri
 * and buildPageParams, in that order, before launching. openPageByUrl is a separate, shorter path
 * that builds its own URI and options without appInfo or start params. Each URI starts from a
 * fixed host with the app id in the _ariver_appid parameter, and extra raw query text is appended
 * as a string after the URI is built.
 */
package com.alibaba.triver.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.TriverAppStarter;
import com.alibaba.triver.container.AppProcessManager;

public class PageLauncher {

    public static Uri buildPageUri(Context context,
                                   String referAppId,
                                   Bundle startParams,
                                   Bundle options,
                                   JSONObject appInfo,
                                   String appId,
                                   String query) {
        // Returns null unless appId and referAppId are non-empty and context and options are
        // non-null. openPageInternal returns false when the result is null.
        if (TextUtils.isEmpty(appId) || options == null || context == null || TextUtils.isEmpty(referAppId)) {
            return null;
        }

        // Parameters added through Uri.Builder are encoded. spm_ori is copied only when the start
        // params contain that key.
        Uri.Builder builder = Uri.parse("https://m.duanqu.com").buildUpon();
        builder.appendQueryParameter("_ariver_appid", appId);
        if (startParams != null && startParams.containsKey("spm_ori")){
            builder.appendQueryParameter("spm_ori", startParams.getString("spm_ori", ""));
        }

        // Debug info is added only when the options ask to delete files on exit and appInfo
        // carries a non-empty envVersion.
        boolean deleteFileWhenExit = options.getBoolean("deleteFileWhenExit", false);

        String nbsn = "";
        String nbsource = "";
        String version = "";
        String envVersion = "";
        if (appInfo != null && !appInfo.isEmpty()) {
            envVersion = appInfo.getString("envVersion");
            // 附加调试版本信息
            if (!TextUtils.isEmpty(envVersion) && deleteFileWhenExit) {
                // envVersion maps to nbsn as develop→DEBUG, trial→TRIAL, examine→REVIEW and any
                // other value→ONLINE; nbsource is online only for ONLINE and debug otherwise. For
                // example, trial gives nbsn=TRIAL, nbsource=debug and nbsv=appInfo.version.
                if ("develop".equals(envVersion)) {
                    nbsn = "DEBUG";
                } else if ("trial".equals(envVersion)) {
                    nbsn = "TRIAL";
                } else if("examine".equals(envVersion)){
                    nbsn = "REVIEW";
                }else {
                    nbsn = "ONLINE";
                }

                if("ONLINE".equals(nbsn)){
                    nbsource = "online";
                }else {
                    nbsource = "debug";
                }
                version = appInfo.getString("version");
                builder.appendQueryParameter("nbsn", nbsn);
                builder.appendQueryParameter("nbsource", nbsource);
                builder.appendQueryParameter("nbsv", version);

            }
        }


        Uri provisionUri = builder.build();

        String tempStr = "";
        if(!TextUtils.isEmpty(query)) {
            // query is appended as raw text after the build and is not encoded by this code. The
            // "&" separator works because _ariver_appid is always present as the first parameter.
            tempStr = provisionUri.toString()+"&query="+query;
            provisionUri = Uri.parse(tempStr);
        }
        return provisionUri;
    }

    public static Bundle buildPageParams(JSONObject appInfo, String referAppId,
                                    long referToken, String page, String transition,
                                    String superSplash, Bundle extBundle){
        // Values from appInfo.param go in first, so the fixed keys below can override any entries
        // with the same name.
        Bundle options = new Bundle();
        if (appInfo != null && !appInfo.isEmpty() && appInfo.containsKey("param")) {
            JSONObject param = appInfo.getJSONObject("param");
            Bundle paramBundle = JSONUtils.toBundle(param);
            options.putAll(paramBundle);
        }

        options.putString("page", page);
        options.putString("referAppId", referAppId);
        options.putLong("referToken", referToken);
        options.putString("transition", transition);
        options.putString("superSplash", superSplash);
        // extBundle is applied last, so its keys override both param and the fixed keys.
        if (extBundle != null) {
            options.putAll(extBundle);
        }
        return options;
    }

    private static boolean openPageInternal(Context context,
                                            String referAppId,
                                            long referToken,
                                            Bundle startParams,
                                            Bundle options,
                                            JSONObject appInfo,
                                            String appId,
                                            String page,
                                            String query,
                                            String transition,
                                            String superSplash,
                                            String extQuery,
                                            Bundle extBundle) {
        Uri provisionUri = PageLauncher.buildPageUri(context, referAppId,
                startParams, options, appInfo, appId, query);
        // A null URI means the required arguments were missing, so no params are built and nothing
        // launches.
        if (provisionUri == null) {
            return false;
        }
        Bundle optionBundle = PageLauncher.buildPageParams(appInfo, referAppId,
                referToken, page, transition, superSplash, extBundle);

        String tempStr = "";
        if(!TextUtils.isEmpty(extQuery)) {
            // extQuery is appended as given after any query, with no encoding.
            tempStr = provisionUri.toString()+"&"+extQuery;
            provisionUri = Uri.parse(tempStr);
        }

        // Returns true whenever openApp returns. It returns false only when no URI could be built.
        TriverAppStarter.openApp(context, provisionUri, optionBundle);
        return true;
    }

    public static boolean openPage(Context context,
                                   String referAppId,
                                   long referToken,
                                   Bundle startParams,
                                   Bundle options,
                                   JSONObject appInfo,
                                   String appId,
                                   String page,
                                   String query,
                                   String transition,
                                   JSONObject loadingParams,
                                   String superSplash,
                                   String extQuery,
                                   Bundle extBundle) {
        // A new bundle stands in for a null one, so extBundle always carries at least chInfo.
        if (extBundle == null) {
            extBundle = new Bundle();
        }
        // An empty superSplash defaults to YES before it reaches buildPageParams.
        if(TextUtils.isEmpty(superSplash)) {
            superSplash = "YES";
        }
        // chInfo is written into extBundle, which buildPageParams merges last, so it overrides any
        // chInfo coming from appInfo.param.
        extBundle.putString("chInfo", "brandzone_private");
        // The loading image and logo are sent to the app process before launch, and the full
        // loadingParams JSON also travels in the options.
        if (loadingParams != null && !loadingParams.isEmpty()) {
            String loadingImage = loadingParams.getString("loadingImage");
            String loadingLogo = loadingParams.getString("loadingLogo");
            Bundle msg = new Bundle();
            msg.putString("loadingImage", loadingImage);
            msg.putString("loadingLogo", loadingLogo);
            AppProcessManager.getInstance().sendProcessMessage(context, msg);
            extBundle.putString("loadingParams",loadingParams.toJSONString());
        }
        // extraData is wrapped as param.referrerInfo together with the referring app id. This
        // changes the caller's appInfo and replaces any existing param, which buildPageParams then
        // flattens into the options. For example, extraData {a:1} and referAppId r give param
        // {referrerInfo:{extraData:{a:1},appId:r}}.
        JSONObject extraData = appInfo != null ? appInfo.getJSONObject("extraData") : null;
        if (extraData != null) {
            JSONObject param = new JSONObject();
            JSONObject referrerInfo = new JSONObject();
            referrerInfo.put("extraData", extraData);
            referrerInfo.put("appId", referAppId);
            param.put("referrerInfo", referrerInfo);
            appInfo.put("param", param);
        }
        return openPageInternal(context, referAppId, referToken, startParams, options, appInfo, appId, page, query, transition, superSplash, extQuery, extBundle);
    }

    public static boolean openPageByUrl(Context context, String appId,
                                        String page, String query,String transition,
                                        JSONObject loadingParams,
                                        String superSplash,
                                        String extQuery,
                                        Bundle extBundle) {
        // Only appId and context are required here; unlike buildPageUri, referAppId and options
        // are not checked.
        if (!TextUtils.isEmpty(appId) && context != null) {
            if (extBundle == null) {
                extBundle = new Bundle();
            }

            Uri.Builder builder = Uri.parse("https://m.duanqu.com").buildUpon();
            builder.appendQueryParameter("_ariver_appid", appId);
            if (!TextUtils.isEmpty(query)) {
                // Here query goes through appendQueryParameter and is encoded, unlike the raw
                // append in buildPageUri.
                builder.appendQueryParameter("query", query);
            }

            Bundle options = new Bundle();
            options.putString("page", page);
            // An empty transition defaults to drop and an empty superSplash defaults to YES.
            options.putString("transition", TextUtils.isEmpty(transition) ? "drop" : transition);
            options.putString("superSplash", TextUtils.isEmpty(superSplash) ? "YES" : superSplash);
            options.putString("chInfo", "brandzone_private");

            if (loadingParams != null && !loadingParams.isEmpty()) {
                String loadingImage = loadingParams.getString("loadingImage");
                String loadingLogo = loadingParams.getString("loadingLogo");
                Bundle msg = new Bundle();
                msg.putString("loadingImage", loadingImage);
                msg.putString("loadingLogo", loadingLogo);
                AppProcessManager.getInstance().sendProcessMessage(context, msg);
                extBundle.putString("loadingParams",loadingParams.toJSONString());
            }
            // extBundle is merged last and can override page, transition, superSplash or chInfo.
            options.putAll(extBundle);

            Uri provisionUri = builder.build();
            String tempStr = "";
            if(!TextUtils.isEmpty(extQuery)) {
                // extQuery is appended as raw text with no encoding, as in openPageInternal.
                tempStr = provisionUri.toString()+"&"+extQuery;
                provisionUri = Uri.parse(tempStr);
            }

            // Returns true once openApp returns; false comes only from an empty appId or a null
            // context.
            TriverAppStarter.openApp(context, provisionUri, options);
            return true;
        }

        return false;
    }
}
