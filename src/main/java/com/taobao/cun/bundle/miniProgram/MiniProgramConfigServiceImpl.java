package com.taobao.cun.bundle.miniProgram;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;

import org.json.JSONObject;

import unnamed.BundlePlatform;

/**
 * The mini program setup config: the config centre's mini-app group ("cun_mini_app", the group
 * ConfigCenterActivator listens to) as JSON text.
 */
public class MiniProgramConfigServiceImpl implements MiniProgramConfigService {

    /**
     * Must match the group ConfigCenterActivator listens to, or changes to this config are not
     * picked up.
     */
    static final String GROUP = "cun_mini_app";

    @Override
    public String getConfig() {
        // The whole group is returned as the text of one JSON object.
        return new JSONObject(BundlePlatform.getService(ConfigCenterService.class).getConfigs(GROUP)).toString();
    }
}
