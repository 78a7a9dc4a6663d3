/*
 * Loads app details in the background through AnalyzerTools.loadInfo and shows them in the
 * AppInfoFragment's text views on the main thread. Besides the views, showAppInfo stores appId and
 * zCachePackageName on the fragment, which ClearCacheRunnable later reads, so a cache clear
 * started before this task finishes sees their earlier values.
 */
package com.alibaba.triver.tools;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;

import java.util.HashMap;

class AppInfoLoadTask extends AsyncTask {
    final AppInfoFragment fragment;

    AppInfoLoadTask(AppInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadAppInfo(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Unchecked cast; the map from loadInfo is passed on unchanged, including null.
        HashMap<String, String> appInfoMap = (HashMap<String, String>) result;
        showAppInfo(appInfoMap);
    }

    protected HashMap<String, String> loadAppInfo(Object[] objects) {
        return AnalyzerTools.loadInfo(fragment.getActivity());
    }

    /**
     * Called from onPostExecute, so it runs on the main thread.
     */
    protected void showAppInfo(HashMap<String, String> result) {
        if (result != null) {
            // A missing appId key stores null on the fragment and leaves the id view empty.
            fragment.appId = result.get("appId");

            // Each missing field falls back to the 未知 placeholder, except templateId and
            // pluginInfo, which fall back to 未使用, and appGreyPackage, which falls back to "false".
            String appName = result.get("appName") != null ? result.get("appName") : "未知";
            String appDesc = result.get("appDesc") != null ? result.get("appDesc") : "未知";
            String appVersion = result.get("appVersion") != null ? result.get("appVersion") : "未知";
            String appDeveloperVersion = result.get(
                "appDeveloperVersion") != null ? result.get("appDeveloperVersion") : "未知";

            String appInfoStrategy = result.get(
                "appInfoStrategy") != null ? result.get("appInfoStrategy") : "未知";
            String appxStrategy = result.get("appxStrategy") != null ? result.get("appxStrategy") : "未知";
            String templateId = result.get("templateId");
            String pluginInfo = result.get("pluginInfo");
            // Stored without a default: null here makes ClearCacheRunnable skip the ZCache
            // removal.
            fragment.zCachePackageName = result.get("zCachePackageName");
            String packageVersion = result.get("packageVersion") != null ? result.get("packageVersion") : "未知";
            String appGreyPackage = result.get("appGreyPackage");

            boolean isLogin = false;
            // Login state comes from the IUserInfoExtension extension point; if none is created
            // the app shows as logged out, and an exception while creating or querying it is
            // logged with the same result.
            try {
                IUserInfoExtension userInfoExtension = ExtensionPoint
                    .as(IUserInfoExtension.class)
                    .create();
                if (userInfoExtension != null) {
                    isLogin = userInfoExtension.isLogin();
                }
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
            }

            fragment.mIdTv.setText(fragment.appId);
            fragment.mNameTv.setText(appName);
            fragment.mDescTv.setText(appDesc);

            fragment.mDeployVersionTv.setText(appVersion);
            fragment.mDevelopVersionTv.setText(appDeveloperVersion);
            fragment.mAppInfoStrategyTv.setText(appInfoStrategy);
            fragment.mAppXStradegyTv.setText(appxStrategy);
            fragment.misLoginTv.setText(isLogin ? "已登录" : "未登录");
            if (templateId != null) {
                fragment.mTemplateInfoTv.setText(templateId);
            } else {
                fragment.mTemplateInfoTv.setText("未使用");
            }
            if (pluginInfo != null) {
                fragment.mPluginInfoTv.setText(pluginInfo);
            } else {
                fragment.mPluginInfoTv.setText("未使用");
            }
            fragment.mPackageVersionTv.setText(packageVersion);
            if (appGreyPackage != null) {
                fragment.mIsGrey.setText(appGreyPackage);
            } else {
                fragment.mIsGrey.setText("false");
            }
        } else {
            // A null map leaves appId and zCachePackageName on the fragment untouched and sets
            // every view to the 未知 placeholder.
            fragment.mIdTv.setText("未知");
            fragment.mNameTv.setText("未知");
            fragment.mDescTv.setText("未知");

            fragment.mDeployVersionTv.setText("未知");
            fragment.mDevelopVersionTv.setText("未知");
            fragment.mPackageVersionTv.setText("未知");
            fragment.mIsGrey.setText("未知");
            fragment.mAppInfoStrategyTv.setText("未知");
            fragment.mAppXStradegyTv.setText("未知");
            fragment.misLoginTv.setText("未知");
            fragment.mTemplateInfoTv.setText("未知");
            fragment.mPluginInfoTv.setText("未知");
        }
        super.onPostExecute(result);
    }


}
