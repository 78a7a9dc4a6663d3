/*
 * Debug step interceptor that, for the single app id "3000000000000103", replaces the app info
 * after the SETUP step. The new model is parsed from the bundled asset
 * "3000000000000103.appinfo.json". It marks the info as not originally present and switches the
 * update mode to ASYNC. Every hook returns false, and other apps and steps leave the context
 * untouched.
 */
package com.alibaba.triver.resource.debug;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.api.prepare.PrepareStep;
import com.alibaba.ariver.resource.api.prepare.StepInterceptor;
import com.alibaba.ariver.resource.api.prepare.StepType;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;
import com.alibaba.fastjson.JSONObject;

public class DemoAppInfoInterceptor implements StepInterceptor {

    private PrepareContext prepareContext;

    @Override
    public void init(PrepareContext prepareContext, PrepareCallback callback) {
        // Kept so after() can read the app id and write the replacement info; after() dereferences
        // it, so init must run first.
        this.prepareContext = prepareContext;
    }

    @Override
    public void onGetAppInfo(AppModel appModel) {

    }

    @Override
    public boolean after(PrepareStep step, PrepareController controller) {
        // Both conditions must hold; any other step type or app id falls straight through to
        // return false.
        if (step.getType() == StepType.SETUP && prepareContext.getAppId().equals("3000000000000103")) {
            String json = IOUtils.readAsset(
                RVProxy.get(RVEnvironmentService.class).getResources(null), "3000000000000103.appinfo.json");
            AppModel appModel = JSONObject.parseObject(json, AppModel.class);
            prepareContext.setupAppInfo(appModel);
            // Marking the info as not originally held lets the prepare flow treat the asset copy
            // as a substitute rather than fetched data.
            prepareContext.setOriginHasAppInfo(false);
            prepareContext.updateMode = UpdateMode.ASYNC;
        }
        return false;
    }

    @Override
    public boolean before(PrepareStep step, PrepareController controller) {
        return false;
    }

    @Override
    public boolean onError(PrepareException e, PrepareController controller) {
        return false;
    }
}
