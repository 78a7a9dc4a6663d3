/*
 * Appx resource package that turns on signature verification only when the registered
 * RVResourceManager is a BasicResourceManager. Verification failures are reported to the Triver
 * app monitor as a package-stage launch event. The event takes the app id from the parse context,
 * and version and template data from the app model when there is one.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.content.AppxResourcePackage;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.parser.ParseFailedException;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import unnamed.AppMonitorEvent;

public class TriverAppxResourcePackage extends AppxResourcePackage {
    private static final String TAG = "TriverAppxResourcePacka";

    public TriverAppxResourcePackage(ResourceContext resourceContext) {
        super(resourceContext);
    }

    @Override
    protected void beforeParsePackage(ParseContext parseContext) {
        super.beforeParsePackage(parseContext);
        // Assigned after the superclass hook, so this value replaces any it set.
        parseContext.needVerify = RVProxy.get(RVResourceManager.class) instanceof BasicResourceManager;
    }

    @Override
    protected void onVerifyError(ParseFailedException e) {
        super.onVerifyError(e);
        try {
            // Version fields stay null without an app model, and templateId also needs a template
            // config.
            AppModel appModel = getAppModel();
            String appVersion = null;
            String developVersion = null;
            String templateId = null;
            if (appModel != null) {
                appVersion = appModel.getAppVersion();
                developVersion = appModel.getAppInfoModel().getDeveloperVersion();
                if (appModel.getAppInfoModel().getTemplateConfig() != null) {
                    templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
                }
            }
            // Value 0.0 together with the failure's code and message marks the package stage as
            // failed; the code becomes text by string concatenation.
            AppMonitorEvent packageEvent = AppMonitorEvent.builder()
                    .setAppId(e.getParseContext().appId)
                    .setAppVersion(appVersion)
                    .setDeveloperVersion(developVersion)
                    .setTemplateId(templateId)
                    .setStage("package")
                    .setValue(0.0)
                    .setErrorCode("" + e.getCode())
                    .setErrorMsg(e.getMessage())
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(packageEvent);
        } catch (Exception ex) {
            // Any exception while building or sending the event is only logged; the superclass
            // handling has already run.
            RVLogger.e(TAG, ex);
        }
    }
}
