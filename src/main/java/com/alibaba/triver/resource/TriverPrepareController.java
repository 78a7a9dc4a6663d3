/*
 * Prepare controller that runs launch preparation with a fixed list of step interceptors and turns
 * the fetched app model into the entry info shown for the app. When app info arrives it first
 * starts preload jobs keyed by the app's start token. It then copies name, logo, description and
 * extend info into the entry info read from the prepare context. Failures pass through the base
 * handling and then to the prepare callback.
 */
package com.alibaba.triver.resource;

import android.support.annotation.NonNull;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.api.prepare.PrepareStep;
import com.alibaba.ariver.resource.api.prepare.StepInterceptor;
import com.alibaba.ariver.resource.prepare.controller.BasePrepareController;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.container.AppProcessManager;
import com.alibaba.triver.point.OnPreloadPoint;
import com.alibaba.triver.resource.debug.MockAppInfoInterceptor;
import com.alibaba.triver.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Prepare controller that fills the entry info from the fetched app model.
 */
public class TriverPrepareController extends BasePrepareController {
    private static final String LAUNCH_TAG = "Ariver:LaunchPrepareController";

    /**
     * The same context given to bindContext, kept here to read the entry info, which is written
     * back through the inherited context.
     */
    private PrepareContext prepareContext;

    public TriverPrepareController(PrepareContext context, PrepareCallback callback) {
        bindContext(context, callback);
        prepareContext = context;
        // Interceptors run in list order: prepare check, appx version check, then a mock app-info
        // interceptor added only in debuggable builds.
        List<StepInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new AppPrepareChecker());
        interceptors.add(new AppxVersionCheckInterceptor());

        if (CommonUtils.isAppDebuggable()) {
            interceptors.add(new MockAppInfoInterceptor());
        }

        setInterceptors(interceptors);
    }

    @Override
    public void onGetAppInfo(@NonNull AppModel appModel) {
        // the jobs of the app-info point (data prefetch) start as soon as the app info is known
        ExtensionPoint.as(OnPreloadPoint.class).create().appInfoPointPreload(appModel.getAppId(),
                AppProcessManager.getInstance().getStartToken(appModel.getAppId()), appModel);
        // Preload has already started even when the model lacks an app info model; only the entry
        // info update is skipped.
        if (appModel.getAppInfoModel() == null) {
            return;
        }
        EntryInfo entryInfo = prepareContext.getEntryInfo();
        // A missing entry info is created fresh, so its title, icon and slogan come only from the
        // model.
        if (entryInfo == null) {
            entryInfo = new EntryInfo();
        }
        entryInfo.title = appModel.getAppInfoModel().getName();
        entryInfo.iconUrl = appModel.getAppInfoModel().getLogo();
        entryInfo.slogan = appModel.getAppInfoModel().getDesc();

        if (entryInfo.extraInfo == null) {
            entryInfo.extraInfo = new JSONObject();
        }
        // extendInfo is stored even when null, while appLoadingConfig gets its own key only when
        // present in the extend info.
        entryInfo.extraInfo.put("extendInfo", appModel.getExtendInfos());
        if (appModel.getExtendInfos() != null) {
            JSONObject appLoadingConfig = appModel.getExtendInfos().getJSONObject("appLoadingConfig");
            if (appLoadingConfig != null) {
                entryInfo.extraInfo.put("appLoadingConfig", appLoadingConfig);
            }
        }
        // Written back whether the entry info was existing or newly created.
        context.setEntryInfo(entryInfo);
    }

    /**
     * Returns the inherited currentExecutingStep as it stands at call time.
     */
    public PrepareStep getCurrentExecutingStep() {
        return currentExecutingStep;
    }

    private static final int TINY_APP_ERROR_CODE = 50002;
    private static final String ERROR_PAGE_URL = "https://render.example/p/s/tinyapperror/?appId=%s&errorCode=%d";
    private static final int PREPARE_ERROR_CODE = 1001;
    private AtomicBoolean firstPrepare = new AtomicBoolean(true);

    @Override
    public void moveToError(PrepareException e) {
        // Base error handling runs first; prepareFail then receives the prepare data and the
        // exception, and is skipped when no callback is bound.
        super.moveToError(e);

        if (callback != null) {
            callback.prepareFail(context.getPrepareData(), e);
        }
    }
}
