/*
 * Before an app loads, makes sure the global package pool holds a TriverAppxResourcePackage under
 * the fixed id "66666692". If the pooled entry is missing or of another type, a new package is
 * added. If it exists, its AppModel version is compared with the one from RVAppInfoManager, and a
 * fresh package is added when the two differ. The intercepted url, params and result are not
 * touched.
 */
package com.alibaba.triver.extensions;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.AppLoadResult;
import com.alibaba.ariver.app.api.point.app.AppLoadInterceptorPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.content.GlobalPackagePool;
import com.alibaba.triver.resource.TriverAppxResourcePackage;

public class AppxLoadExtension implements AppLoadInterceptorPoint {

    @Override
    public void intercept(String url, Bundle startParams, Bundle appContext, AppLoadResult result) {
        ResourcePackage appPackage = GlobalPackagePool.getInstance().getPackage("66666692");
        // instanceof is false for null, so an empty pool slot also leads to creating the package.
        if (!(appPackage instanceof TriverAppxResourcePackage)) {
            TriverAppxResourcePackage triverAppxResourcePackage = new TriverAppxResourcePackage(new ResourceContext());
            GlobalPackagePool.getInstance().add(triverAppxResourcePackage);
        } else {
            // reload the package when its version differs from the app info
            AppModel remoteAppModel = RVProxy.get(RVAppInfoManager.class).getAppModel(new AppInfoQuery("66666692"));
            // No reload happens when either model is null, so an unknown version on either side
            // keeps the pooled package.
            if (remoteAppModel != null && ((TriverAppxResourcePackage)appPackage).getAppModel() != null) {
                String remoteVersion = remoteAppModel.getAppVersion();
                String localVersion = ((TriverAppxResourcePackage) appPackage).getAppModel().getAppVersion();
                // TextUtils.equals treats two nulls as equal. For example, a local version of
                // "1.0" and a remote version of "1.1" cause a new package to be added.
                if (!TextUtils.equals(localVersion, remoteVersion)) {
                    TriverAppxResourcePackage triverAppxResourcePackage = new TriverAppxResourcePackage(new ResourceContext());
                    GlobalPackagePool.getInstance().add(triverAppxResourcePackage);
                }
            }
        }
    }


    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }
}
