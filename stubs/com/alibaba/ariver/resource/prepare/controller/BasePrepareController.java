// Stand-in for the kernel's prepare controller (com.alibaba.ariver.resource.prepare.controller.BasePrepareController):
// runs the steps SETUP (app info from the app-info manager, else the app's preset, else from the app's
// updater), UPDATE,
// OFFLINE and START, asking the interceptors before and after each; it downloads and unpacks nothing.
package com.alibaba.ariver.resource.prepare.controller;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.api.prepare.PrepareStep;
import com.alibaba.ariver.resource.api.prepare.StepInterceptor;
import com.alibaba.ariver.resource.api.prepare.StepType;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;

import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BasePrepareController implements PrepareController {
    protected PrepareContext context;
    protected PrepareCallback callback;
    protected PrepareStep currentExecutingStep;
    private List<StepInterceptor> interceptors = new ArrayList<>();
    private boolean failed;

    public void bindContext(PrepareContext context, PrepareCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setInterceptors(List<StepInterceptor> interceptors) {
        this.interceptors = interceptors;
        for (StepInterceptor interceptor : interceptors) {
            interceptor.init(context, callback);
        }
    }

    public abstract void onGetAppInfo(AppModel appModel);

    @Override
    public void start() {
        for (StepType type : StepType.values()) {
            if (failed) {
                return;
            }
            currentExecutingStep = new PrepareStep(type);
            boolean handled = false;
            for (StepInterceptor interceptor : interceptors) {
                handled |= interceptor.before(currentExecutingStep, this);
            }
            if (!handled && type == StepType.SETUP && context.getAppModel() == null) {
                AppModel appModel = RVProxy.get(RVAppInfoManager.class).getAppModel(context.getAppInfoQuery());
                if (appModel != null) {
                    context.setupAppInfo(appModel);
                    context.setOriginHasAppInfo(true);
                } else if (presetAppModel() != null) {
                    context.setupAppInfo(presetAppModel());
                } else {
                    updateAppInfo();
                    if (failed) {
                        return;
                    }
                }
            }
            for (StepInterceptor interceptor : interceptors) {
                interceptor.after(currentExecutingStep, this);
            }
            if (type == StepType.SETUP) {
                AppModel appModel = context.getAppModel();
                if (appModel == null) {
                    moveToError(new PrepareException("NO_APP_INFO", "no app info for " + context.getAppId()));
                    return;
                }
                for (StepInterceptor interceptor : interceptors) {
                    interceptor.onGetAppInfo(appModel);
                }
                onGetAppInfo(appModel);
            }
        }
        if (!failed && callback != null) {
            callback.prepareFinish(context.getPrepareData());
        }
    }

    @Override
    public void moveToError(PrepareException e) {
        failed = true;
        for (StepInterceptor interceptor : interceptors) {
            interceptor.onError(e, this);
        }
    }

    /** Asks the app's updater for the app info and waits for it (up to 10 seconds). */
    private void updateAppInfo() {
        IAppUpdater updater = AppUpdaterFactory.createUpdater(context.getAppId(), context.getStartParams());
        if (updater == null) {
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final UpdateAppException[] error = new UpdateAppException[1];
        UpdateAppParam param = new UpdateAppParam(context.getAppId(), context.getAppInfoQuery().getVersion());
        param.setForce(true);
        param.setUpdateMode(UpdateMode.SYNC_FORCE);
        param.setQueryScene(context.getAppInfoQuery().getScene());
        param.setExtras(context.getStartParams());
        updater.updateApp(param, new UpdateAppCallback() {
            @Override
            public void onSuccess(List<AppModel> appModels) {
                if (appModels != null) {
                    for (AppModel model : appModels) {
                        if (context.getAppId().equals(model.getAppId())) {
                            context.setupAppInfo(model);
                        }
                    }
                }
                latch.countDown();
            }

            @Override
            public void onError(UpdateAppException e) {
                error[0] = e;
                latch.countDown();
            }
        });
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
            // answered as no app info below
        }
        if (error[0] != null) {
            moveToError(new PrepareException(error[0].getCode(), error[0].getMessage()));
        }
    }

    /** The app info the app ships for the app, if any (RVResourcePresetProxy). */
    private AppModel presetAppModel() {
        java.util.Map<String, AppModel> presets =
                RVProxy.get(com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy.class).getPresetAppInfos();
        return presets != null ? presets.get(context.getAppId()) : null;
    }
}
