package com.alibaba.ariver.jsapi.security;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;

/**
 * Answers a page's authorisation settings of the signed-in user for the app (GetSettingTask, off the
 * main thread: it may ask the gateway).
 */
public class ProgramSettingExtension {

    public void getSetting(String platform, App app, ApiContext apiContext, BridgeCallback callback) {
        // The user id is read when the call arrives, so the task works for the user signed in at
        // that moment.
        String userId = RVProxy.get(RVAccountService.class).getUserId();
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK).execute(new GetSettingTask(this,
                callback, app.getAppId(), platform, app, apiContext, userId));
    }
}
