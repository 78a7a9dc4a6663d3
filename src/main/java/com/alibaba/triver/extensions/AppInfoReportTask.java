/*
 * Gathers descriptive data about a loaded mini app into a flat string map and hands it to the
 * analyzer tools proxy. The task is built with the app model, an extras map carrying strategy
 * values, and the running App, and does all its work in run(). Values come from the app info
 * model, the extend infos, the zCache lookup and the installed Manifest.xml. They are saved in one
 * call at the end.
 */
package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;
import com.alibaba.triver.utils.AppCacheCleaner;

import java.util.HashMap;
import java.util.Map;

class AppInfoReportTask implements Runnable {
    final TriverOnLoadResultExtension extension;
    final AppModel appModel;
    final Map extras;
    final App app;

    AppInfoReportTask(TriverOnLoadResultExtension extension, AppModel appModel, Map extras, App app) {
        this.extension = extension;
        this.appModel = appModel;
        this.extras = extras;
        this.app = app;
    }

    @Override
    public void run() {
        // Everything runs inside one try that catches Throwable. Any failure along the way logs
        // only its message, and nothing is saved for that run.
        try {
            HashMap<String, String> infoMap = new HashMap<String, String>();
            infoMap.put("appId", appModel.getAppId());
            infoMap.put("appName", appModel.getAppInfoModel().getName());
            infoMap.put("appDesc", appModel.getAppInfoModel().getDesc());
            infoMap.put("appVersion", appModel.getAppInfoModel().getVersion());
            infoMap.put("appDeveloperVersion", appModel.getAppInfoModel().getDeveloperVersion());
            // Both strategy values are read from extras as String. An absent key simply stores
            // null under that name.
            infoMap.put("appInfoStrategy", (String) extras.get("appInfoStrategy"));
            infoMap.put("appxStrategy", (String) extras.get("appxStrategy"));

            // templateId is added only when the app info carries a template config.
            if (appModel.getAppInfoModel() != null && null != appModel.getAppInfoModel().getTemplateConfig()) {
                infoMap.put("templateId", appModel.getAppInfoModel().getTemplateConfig().getTemplateId());
            }
            // bizType and subBizType are stored as decimal text of their integer values, e.g. 3
            // becomes "3".
            if (appModel.getExtendInfos() != null && appModel.getExtendInfos().containsKey("bizType")) {
                infoMap.put("bizType", appModel.getExtendInfos().getInteger("bizType").toString());
            }
            if (appModel.getExtendInfos() != null && appModel.getExtendInfos().containsKey("subBizType")) {
                infoMap.put("subBizType", appModel.getExtendInfos().getInteger("subBizType").toString());
            }
            // Each plugin adds two lines, e.g. "pluginId = p1\npluginVersion = 1.0\n". The lines
            // follow the plugin list's order.
            if (appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins() != null ) {
                StringBuilder pluginInfo = new StringBuilder();
                for(PluginModel pluginModel : appModel.getAppInfoModel().getPlugins()) {
                    pluginInfo.append("pluginId = ").append(pluginModel.getAppId())
                            .append("\n").append("pluginVersion = " ).append(pluginModel.getDeveloperVersion())
                            .append("\n");
                }
                infoMap.put("pluginInfo", pluginInfo.toString());
            }

            // Only one cache package name is reported: the first key the HashMap iterator yields.
            // When several entries exist, which one that is is not fixed.
            HashMap<String, JSONObject> cacheInfos = AppCacheCleaner.getCacheInfo(appModel);
            if (cacheInfos.size() != 0) {
                infoMap.put("zCachePackageName", cacheInfos.keySet().iterator().next());
            }

            String manifest = FileUtils.read(FileUtils.combinePath(
                    RVProxy.get(RVResourceManager.class).getInstallPath(appModel),
                    "Manifest.xml"));
            // The offset 12 is the length of "<appVersion>", so "<appVersion>1.2.3</appVersion>"
            // yields "1.2.3". A missing file or tag leaves packageVersion out.
            if (manifest != null && manifest.contains("<appVersion>")) {
                String packageVersion = manifest.substring(manifest.indexOf("<appVersion>") + 12,
                        manifest.indexOf("</appVersion>"));
                infoMap.put("packageVersion", packageVersion);
            }

            // The map is saved against the app's Android context.
            RVProxy.get(ITriverToolsProxy.class).saveAnalyzerToolsAppInfo(app.getAppContext().getContext(),
                    infoMap);
        } catch (Throwable t) {
            RVLogger.w("TriverOnLoadResultExten", t.getMessage());
        }
    }
}
