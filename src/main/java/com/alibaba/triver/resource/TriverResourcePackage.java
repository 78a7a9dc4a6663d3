/*
 * Main resource package that adds launch monitoring around parsing. It sends a packageLoadStart
 * event before parsing and a packageLoadFinish event on success. On a verify failure it sends both
 * a failed package event and a failed packageLoadFinish event. Signature verification is turned on
 * only when the registered RVResourceManager is a BasicResourceManager. Each event carries the app
 * id, plus version, developer version and template id when an app model is present; an Exception
 * while reporting is logged as a warning and does not reach the caller.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.content.MainResourcePackage;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.parser.ParseFailedException;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import unnamed.AppMonitorEvent;

public class TriverResourcePackage extends MainResourcePackage {
    private static final String TAG = "TriverResourcePackage";

    public TriverResourcePackage(ResourceContext context) {
        super(context);
    }

    @Override
    public void setup(boolean autoRecycle) {
        super.setup(autoRecycle);
    }

    @Override
    protected void onParsePackageSuccess(ParseContext parseContext) {
        // Superclass success handling runs first, so the finish event follows it.
        super.onParsePackageSuccess(parseContext);
        try {
            AppModel appModel = getAppModel();
            String appVersion = null;
            String developVersion = null;
            String templateId = null;
            if (appModel != null) {
                appVersion = appModel.getAppVersion();
                // A model without app info throws here; the catch then logs a warning and no event
                // is sent.
                developVersion = appModel.getAppInfoModel().getDeveloperVersion();
                if (appModel.getAppInfoModel().getTemplateConfig() != null) {
                    templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
                }
            }
            // Value 1.0 marks this stage as successful, and no error fields are set.
            AppMonitorEvent packageStartEvent = AppMonitorEvent.builder()
                    .setAppId(appId())
                    .setAppVersion(appVersion)
                    .setDeveloperVersion(developVersion)
                    .setTemplateId(templateId)
                    .setStage("packageLoadFinish")
                    .setValue(1.0)
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(packageStartEvent);
        } catch (Exception ex) {
            RVLogger.w(TAG, ex.getMessage());
        }
    }

    @Override
    protected void beforeParsePackage(ParseContext parseContext) {
        super.beforeParsePackage(parseContext);
        // Assigned after the superclass hook so this value replaces any it set; the start event
        // below is sent before parsing goes on.
        parseContext.needVerify = RVProxy.get(RVResourceManager.class) instanceof BasicResourceManager;
        try {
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
            // The start event also uses 1.0, marking that loading began.
            AppMonitorEvent packageStartEvent = AppMonitorEvent.builder()
                    .setAppId(appId())
                    .setAppVersion(appVersion)
                    .setDeveloperVersion(developVersion)
                    .setTemplateId(templateId)
                    .setStage("packageLoadStart")
                    .setValue(1.0)
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(packageStartEvent);
        } catch (Exception ex) {
            RVLogger.w(TAG, ex.getMessage());
        }
    }

    @Override
    protected void onVerifyError(ParseFailedException e) {
        super.onVerifyError(e);
        try {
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
            // Two events follow: package with 0.0 and no error fields, then packageLoadFinish with
            // 0.0 plus the error code and message, closing the start event sent before parsing.
            AppMonitorEvent packageEvent = AppMonitorEvent.builder()
                    .setAppId(appId())
                    .setAppVersion(appVersion)
                    .setDeveloperVersion(developVersion)
                    .setTemplateId(templateId)
                    .setStage("package")
                    .setValue(0.0)
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(packageEvent);

            // Both stay null when e is null; otherwise the code becomes its decimal text, e.g. 3
            // gives "3".
            String errorCode = null, errorMsg = null;
            if (e != null) {
                errorCode = String.valueOf(e.getCode());
                errorMsg = e.getMessage();
            }
            AppMonitorEvent packageStartEvent = AppMonitorEvent.builder()
                    .setAppId(appId())
                    .setAppVersion(appVersion)
                    .setDeveloperVersion(developVersion)
                    .setTemplateId(templateId)
                    .setStage("packageLoadFinish")
                    .setValue(0.0)
                    .setErrorCode(errorCode)
                    .setErrorMsg(errorMsg)
                    .build();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(packageStartEvent);
        } catch (Exception ex) {
            // Both events share this catch, so a failure while sending the first skips the second.
            RVLogger.w(TAG, ex.getMessage());
        }
    }

}
