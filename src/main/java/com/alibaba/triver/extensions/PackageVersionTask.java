/*
 * Reads the appVersion element from the installed package's Manifest.xml and records it, through
 * the monitor proxy, as the running app's packageDeveloperVersion performance entry.
 */
package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;

class PackageVersionTask implements Runnable {
    final TriverOnLoadResultExtension extension;
    final AppModel appModel;
    final App app;

    PackageVersionTask(TriverOnLoadResultExtension extension, AppModel appModel, App app) {
        this.extension = extension;
        this.appModel = appModel;
        this.app = app;
    }

    @Override
    public void run() {
        try {
            String manifest = FileUtils.read(FileUtils.combinePath(
                    RVProxy.get(RVResourceManager.class).getInstallPath(appModel),
                    "Manifest.xml"));
            // The offset 12 skips "<appVersion>", so "<appVersion>2.0.1</appVersion>" records
            // "2.0.1". With no file or no tag, nothing is recorded. A missing closing tag makes
            // substring throw, and that exception is logged.
            if (manifest != null && manifest.contains("<appVersion>")) {
                String packageVersion = manifest.substring(manifest.indexOf("<appVersion>")
                        + 12, manifest.indexOf("</appVersion>"));
                RVProxy.get(ITriverMonitorProxy.class).addData2Performance(app,
                        "packageDeveloperVersion", packageVersion);
            }
        } catch (Exception e) {
            RVLogger.e("TriverOnLoadResultExten", "addAppVersionToLaunchModel: ", e);
        }
    }
}
