/*
 * Provides bridge handlers that attach another app's resource package to the calling app, report
 * an app's version and install status, and install an app. addPkgRes shares one FutureTask per
 * resource id through pendingTasks. Each task runs UpdateAndAddPkgTask on the urgent executor,
 * which calls updateAndAddPkgRes. That method either waits up to three seconds for an
 * UpdateAppListener to fill a shared JSONObject or attaches the package directly through
 * attachPackageUrls. installApp checks availability and then either installs a downloaded package
 * or downloads and installs it, reporting through PackageInstallResultCallback and
 * DownloadInstallResultCallback.
 */
package com.alibaba.ariver.jsapi.resource;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.content.ResourcePackagePool;
import com.alibaba.ariver.resource.runtime.ResourceContextManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class ResourceJsApiBridgeExtension implements BridgeExtension {
    private static final String LOG_TAG = "AriverRes:ResourceJsApi";
    //check 错误码
    private static final int ERROR_INTERNAL = 10;
    /**
     * The codes are 10 for internal failures such as a missing manager or a failed future, 5 when
     * app info is absent, and 6 when an install fails.
     */
    private static final int ERROR_NOT_FOUND =  5;
    private static final int ERROR_INSTALL_FAILED = 6;

    /**
     * Tasks keyed by resAppId so concurrent addPkgRes calls for one id share a single update.
     * A finished future is replaced by a new task on the next call, so later calls run a fresh
     * update.
     */
    private final Map<String, FutureTask<JSONObject>> pendingTasks = new HashMap<>();

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.IO)
    public BridgeResponse addPkgRes(@BindingNode(App.class) final App app, @BindingParam(value = "resAppId", required = true) final String resAppId) {
        // The context belongs to the calling app, and the package for resAppId is attached into
        // it.
        final ResourceContext context = ResourceContextManager.getInstance().get(app.getAppId());
        // A package already present returns success at once, with no task or update.
        if (context.containsPackage(resAppId)) {
            RVLogger.d(LOG_TAG, "addPkgRes but already contains package!");
            return BridgeResponse.SUCCESS;
        }

        FutureTask<JSONObject> future;
        //dedupe same appId
        synchronized (pendingTasks) {
            // Under the lock, a task still running for the same id is reused so both callers wait
            // on one update. A missing or finished entry is replaced by a new task.
            FutureTask<JSONObject> pending = pendingTasks.get(resAppId);
            if (pending != null && !pending.isDone()) {
                future = pending;
            } else {
                future = new FutureTask<JSONObject>(new UpdateAndAddPkgTask(this, resAppId, context));
                // Submitting and storing happen under the same lock, so another caller sees either
                // no entry or a task that was already submitted.
                ExecutorUtils.execute(ExecutorType.URGENT, future);
                pendingTasks.put(resAppId, future);
            }
        }
        JSONObject result;
        try {
            // Blocks this IO thread until the shared task finishes. The result may itself be an
            // error object from attachPackageUrls or the listener. Any exception, including
            // interruption, becomes error 10 with the exception message appended.
            result = future.get();
            RVLogger.d(LOG_TAG, "addPkgRes result: " + result);
            return new BridgeResponse(result);
        } catch (Throwable ex) {
            return BridgeResponse.newError(ERROR_INTERNAL, "future get exception!" + ex.getMessage());
        }
    }

    /**
     * Without local app info the update is forced and synchronous (SYNC_FORCE). With app info it
     * runs in ASYNC mode. The request map asks for resAppId with version "*".
     */
    JSONObject updateAndAddPkgRes(final String resAppId, final ResourceContext context) throws InterruptedException {
        final AppModel appModel = RVProxy.get(RVAppInfoManager.class).getAppModel(AppInfoQuery.make(resAppId));

        UpdateAppParam param = new UpdateAppParam(resAppId, null);
        param.setForce(appModel == null);
        param.setUpdateMode(appModel != null ? UpdateMode.ASYNC : UpdateMode.SYNC_FORCE);
        Map<String, String> requestApps = new HashMap();
        requestApps.put(resAppId, "*");
        param.setRequestApps(requestApps);
        final IAppUpdater updater = AppUpdaterFactory.createUpdater(resAppId, null);
        final JSONObject result = new JSONObject();
        // When no updater is created, the package is attached from what is already available
        // instead.
        if (updater != null) {
            final CountDownLatch latch = new CountDownLatch(1);
            updater.updateApp(param, new UpdateAppListener(this, resAppId, result, context, latch, appModel));
            // The wait is capped at three seconds and its boolean result is ignored. On timeout,
            // whatever the listener has put into result so far is returned, which can be an empty
            // object.
            latch.await(3, TimeUnit.SECONDS);
            return result;
        } else {
            return attachPackageUrls(resAppId, context);
        }
    }

    /**
     * Attaches the package for resAppId to the context through the shared pool, blocks until it is
     * set up, and returns its resource keys under "urls". A null package, or one whose version is
     * empty, yields an error object with code 10.
     */
    final JSONObject attachPackageUrls(String resAppId, ResourceContext context) {
        ResourcePackage resourcePackage = ResourcePackagePool.getInstance().attach(resAppId, context);
        if (resourcePackage != null) {
            // 等待资源就绪
            resourcePackage.waitForSetup();
        }
        if (resourcePackage != null && !TextUtils.isEmpty(resourcePackage.version())) {
            JSONObject res = new JSONObject();
            JSONArray urls = new JSONArray();
            urls.addAll(resourcePackage.keySet());
            res.put("urls", urls);
            return res;
        } else {
            // get() pulls the JSON body out of the error response, so callers can merge it into
            // their own result with putAll.
            return BridgeResponse.newError(ERROR_INTERNAL,"resourcePackage == null").get();
        }
    }


    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.IO)
    public JSONObject checkApp(@BindingParam(value = "appId") String appId, @BindingParam(value = "stageCode") String stageCode) {
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(appId)) {
            jsonObject.put("error", 2);
            return jsonObject;
        }
        RVAppInfoManager dataManager = RVProxy.get(RVAppInfoManager.class);
        if (dataManager != null) {
            AppModel appModel = dataManager.getAppModel(AppInfoQuery.make(appId));
            if(appModel == null) {
                jsonObject.put("error", "could not find appInfo!");
                return jsonObject;
            }
            String version = appModel.getAppVersion();
            String packageNick = appModel.getAppInfoModel().getDeveloperVersion();
            if (!TextUtils.isEmpty(packageNick)) {
                jsonObject.put("package_nick", packageNick);
            }
            jsonObject.put("version", version);
            jsonObject.put("pkgstatus", RVProxy.get(RVResourceManager.class).isAvailable(appModel) ? "installed" : "uninstall");
        } else {
            jsonObject.put("error", ERROR_INTERNAL);
        }
        return jsonObject;
    }

    @ActionFilter
    @ThreadType(ExecutorType.IO)
    public void installApp(@BindingParam(value = "appId") String appId, @BindingCallback BridgeCallback callback) {
        try {
            RVTraceUtils.traceBeginSection("RV_BridgeExtension_installApp_" + appId);
            RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
            // A missing resource manager ends the call with error 6 before any lookup.
            if (resourceManager == null) {
                BridgeResponse error =  new BridgeResponse.Error(ERROR_INSTALL_FAILED, "NXResourceAppManager == null");
                callback.sendBridgeResponse(error);
                return;
            }
            doInstallApp(appId, callback);
        } finally {
            RVTraceUtils.traceEndSection("RV_BridgeExtension_installApp_" + appId);
        }
    }

    /**
     * Decisions run in this order. Missing app info gives error 5, and an already available app
     * succeeds at once. A downloaded package is installed; otherwise it is downloaded with both
     * flags true and then installed. A download failure is reported by
     * DownloadInstallResultCallback and the install outcome by PackageInstallResultCallback.
     */
    private void doInstallApp(String appId, BridgeCallback callback) {
        RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
        RVAppInfoManager appDataManager = RVProxy.get(RVAppInfoManager.class);
        AppModel appModel = appDataManager.getAppModel(AppInfoQuery.make(appId));
        if (appModel == null) {
            BridgeResponse error =  new BridgeResponse.Error(ERROR_NOT_FOUND, "NXResourceAppManager == null");
            callback.sendBridgeResponse(error);
            return;
        }
        if (resourceManager.isAvailable(appModel)) {
            // success
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
            return;
        }

        PackageInstallResultCallback packageInstallCallback= new PackageInstallResultCallback(this, callback);
        if (resourceManager.isDownloaded(appModel)) {
            resourceManager.installApp(appModel, packageInstallCallback);
        } else {
            resourceManager.downloadApp(appModel, true,
                new DownloadInstallResultCallback(this, appModel,true, true, packageInstallCallback, callback));
        }
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {
    }
}
