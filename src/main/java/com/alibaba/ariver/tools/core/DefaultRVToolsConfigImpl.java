/*
 * Decides whether the debugging tool is active: the global config switch must be on and the launch
 * scene must be DEBUG or TRIAL, unless the enabled flag is already true.
 */
package com.alibaba.ariver.tools.core;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.resource.api.models.AppInfoScene;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * toolkit config
 */
public class DefaultRVToolsConfigImpl implements RVToolsConfig {

    private static final String GLOBAL_SWITCH_KEY = "ta_rvtools_global_switch";
    /**
     * When true, isEnable returns true without reading config or scene; it starts false.
     */
    private AtomicBoolean enabled = new AtomicBoolean(false);

    /**
     * 是否生效,目前只在debug/trial下生效
     */
    @Override
    public boolean isEnable(Bundle bundle) {
        if (enabled.get()) {
            return true;
        }

        // global switch must be true
        return isGlobalSwitchOn() && isDebugOrTrialScene(bundle);
    }

    /**
     * @return true if scene is DEBUG / TRIAL
     */
    private boolean isDebugOrTrialScene(Bundle bundle) {
        // The scene is read from the launch bundle; any other scene, or none at all, counts as not
        // debug or trial.
        AppInfoScene scene = AppInfoScene.extractScene(bundle);
        return AppInfoScene.DEBUG == scene || AppInfoScene.TRIAL == scene;
    }

    private boolean isGlobalSwitchOn() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // A missing config service and an absent key both mean the switch is off.
        return configService != null && configService.getConfigBoolean(GLOBAL_SWITCH_KEY, false);
    }
}
