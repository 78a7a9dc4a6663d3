/*
 * Exposes the config center to Weex scripts under the module name cunConfig. Each lookup is passed
 * unchanged to a ConfigCenterService that is fetched from BundlePlatform once, when the module is
 * constructed.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.weex.common.WXModule;

import unnamed.BundlePlatform;
import unnamed.JsExportedMethod;
import unnamed.WeexModuleName;

@WeexModuleName(name = "cunConfig")
public class CunConfigModule extends WXModule {

    private ConfigCenterService service;

    public CunConfigModule() {
        // All three getters below read this one reference, so it is resolved once per module
        // instance.
        this.service = BundlePlatform.getService(ConfigCenterService.class);
    }

    /**
     * 获取配置
     */
    @JsExportedMethod
    public String getConfig(String key, String defaultValue) {
        return service.getConfig(key, defaultValue);
    }

    /**
     * 获取配置
     */
    public String getConfig(boolean apent, String key, String defaultValue) {
        // Unlike the other two getters, this overload is not marked JsExportedMethod; the apent
        // flag goes straight through to the service.
        return service.getConfig(apent, key, defaultValue);
    }

    /**
     * 根据分组获取配置
     */
    @JsExportedMethod
    public String getConfigByGroupName(String groupName, String key, String defaultValue) {
        return service.getConfigByGroupName(groupName, key, defaultValue);
    }

}
