// Stand-in for the kernel's prepare controller (com.alibaba.ariver.resource.prepare.controller.BasePrepareController):
// runs the steps SETUP (app info from the app-info manager), UPDATE, OFFLINE and START, asking the
// interceptors before and after each; it downloads and unpacks nothing.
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

import java.util.ArrayList;
import java.util.List;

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
}
