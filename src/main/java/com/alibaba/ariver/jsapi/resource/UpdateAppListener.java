/*
 * Receives the app updater's outcome for updateAndAddPkgRes, writes the response into the shared
 * result object, and releases the latch that method waits on. A success that includes the
 * requested app id attaches the package. Anything else falls through to onError, which still
 * attaches when local app info existed and otherwise writes error code 5.
 */
package com.alibaba.ariver.jsapi.resource;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class UpdateAppListener implements UpdateAppCallback {
    final ResourceJsApiBridgeExtension extension;
    final String appId;
    final JSONObject result;
    final ResourceContext context;
    final CountDownLatch latch;
    final AppModel appModel;

    UpdateAppListener(ResourceJsApiBridgeExtension extension, String appId, JSONObject result, ResourceContext context, CountDownLatch latch, AppModel appModel) {
        this.extension = extension;
        this.appId = appId;
        this.result = result;
        this.context = context;
        this.latch = latch;
        this.appModel = appModel;
    }

    @Override
    public void onSuccess(List<AppModel> appModels) {
        RVLogger.d("AriverRes:ResourceJsApi", "updateAndAddPkgRes onSuccess");
        if (appModels != null) {
            for (AppModel resAppModel : appModels) {
                // Only a returned model whose id equals the requested one counts, and other apps
                // in the list are ignored.
                if (TextUtils.equals(resAppModel.getAppId(), appId)) {
                    result.putAll(extension.attachPackageUrls(appId, context));
                    latch.countDown();
                    return;
                }
            }
        }
        // A null list or a list with no match is handled as an error, so the latch is still
        // counted down, this time through onError.
        onError(new UpdateAppException("1", ""));
    }

    @Override
    public void onError(UpdateAppException e) {
        RVLogger.d("AriverRes:ResourceJsApi", "updateAndAddPkgRes onError: " + e);
        // appModel is the info found before the update started. When it exists, the locally known
        // package is attached even though the update failed.
        if (appModel != null) {
            result.putAll(extension.attachPackageUrls(appId, context));
        } else {
            result.putAll(BridgeResponse.newError(5, "update exception").get());
        }
        latch.countDown();
    }
}
