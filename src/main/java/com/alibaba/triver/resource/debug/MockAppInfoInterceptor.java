/*
 * Debug step interceptor that replaces the app info with a mock model after the SETUP step. It
 * acts when the app is debuggable and the scene params carry a "debugInfo" object. The model comes
 * from the asset "triver.mock.appinfo.json", with every "<id>" replaced by the current app id, and
 * its package URL set to the debug download URL. It also marks the info as not originally present,
 * switches to ASYNC updates and sets "deleteFileWhenExit" in the scene params.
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
import com.alibaba.triver.utils.CommonUtils;

public class MockAppInfoInterceptor implements StepInterceptor {

    private PrepareContext prepareContext;
    /**
     * Stays null unless init found a debuggable app with scene params; while null, after() changes
     * nothing.
     */
    private DebugInfo debugInfo;

    @Override
    public void init(PrepareContext prepareContext, PrepareCallback callback) {
        this.prepareContext = prepareContext;
        if (CommonUtils.isAppDebuggable() && prepareContext.getSceneParams() != null) {
            // The cast assumes the object under "debugInfo" is a DebugInfo; a missing key yields
            // null and disables the mock.
            debugInfo = (DebugInfo)prepareContext.getSceneParams().getSerializable("debugInfo");
        }
    }

    @Override
    public void onGetAppInfo(AppModel appModel) {

    }

    @Override
    public boolean after(PrepareStep step, PrepareController controller) {
        if (step.getType() == StepType.SETUP && debugInfo != null) {
            String json = IOUtils.readAsset(
                RVProxy.get(RVEnvironmentService.class).getResources(null), "triver.mock.appinfo.json");
            String pkg = debugInfo.getDownloadUrl();
            // String.replace swaps every "<id>" occurrence, so the template can carry the app id
            // in several fields.
            AppModel appModel = JSONObject.parseObject(json.replace("<id>", prepareContext.getAppId()), AppModel.class);
            appModel.getAppInfoModel().setPackageUrl(pkg);
            prepareContext.setupAppInfo(appModel);
            prepareContext.setOriginHasAppInfo(false);
            prepareContext.updateMode = UpdateMode.ASYNC;
            // The scene params were non-null at init, which is the only path that sets debugInfo.
            prepareContext.getSceneParams().putBoolean("deleteFileWhenExit", true);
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
