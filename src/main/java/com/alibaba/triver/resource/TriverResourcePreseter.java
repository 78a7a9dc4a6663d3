/*
 * Supplies the preset app info and the preset package for one bundled app, parsed through
 * ResourceUtils from a fixed JSON file name. Both maps are static, so all instances share them,
 * and the first getter call fills them. The package entry carries the app's id and version plus a
 * PresetInputStreamGetter that holds this instance and the application context.
 */
package com.alibaba.triver.resource;

import android.app.Application;
import android.support.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy.PresetPackage;
import com.alibaba.triver.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class TriverResourcePreseter implements RVResourcePresetProxy {
    private static Map<String, AppModel> presetAppInfos;
    private static Map<String, PresetPackage> presetPackages;

    @Nullable
    @Override
    public Map<String, AppModel> getPresetAppInfos() {
        loadPresets();
        return presetAppInfos;
    }

    @Nullable
    @Override
    public Map<String, PresetPackage> getPresetPackage() {
        loadPresets();
        return presetPackages;
    }

    private void loadPresets() {
        // Both maps are rebuilt if either one is null. Nothing here resets them once set, so later
        // calls return the same maps.
        if (presetAppInfos == null || presetPackages == null) {
            Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            presetAppInfos = new HashMap<>();
            presetPackages = new HashMap<>();
            // If parsing returns null, both maps stay empty but non-null, so later calls do not
            // try again.
            AppModel appModel = ResourceUtils.parseAppModel(application, "66666692.appinfo.json");
             if (appModel != null) {
                 presetAppInfos.put(appModel.getAppId(), appModel);
                 if (presetPackages.get(appModel.getAppId()) == null) {
                     PresetPackage presetPackage = new PresetPackage(appModel.getAppId(), appModel.getAppVersion(),
                         new PresetInputStreamGetter(this, application));
                     presetPackages.put(appModel.getAppId(), presetPackage);
                 }
            }
        }
    }
}
