/*
 * Bridges an app-info update request to a package install. On success it picks the app model whose
 * id matches the requested one and hands it to ResourceUtils.installAppModel with the caller's
 * callback. If there is no match, or the update fails, it reports false and a message to that
 * callback.
 */
package com.alibaba.triver.utils;

import android.text.TextUtils;

import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.List;

final class AppUpdateCallback implements UpdateAppCallback {

    final String appId;
    final PackageInstallCallback callback;

    AppUpdateCallback(String appId, PackageInstallCallback callback) {
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<AppModel> appModels) {
        AppModel updatedAppModel = null;
        // A null list is treated like a list with no match. The first model with an equal id wins,
        // and TextUtils.equals also matches two nulls.
        if (appModels != null) {
            for (AppModel item : appModels) {
                if (TextUtils.equals(this.appId, item.getAppId())) {
                    updatedAppModel = item;
                    break;
                }
            }
        }
        if (updatedAppModel == null) {
            callback.onResult(false, "update no appInfo!");
            return;
        }
        ResourceUtils.installAppModel(callback, updatedAppModel);
    }

    @Override
    public void onError(UpdateAppException e) {
        callback.onResult(false, e.getMessage());
    }
}
