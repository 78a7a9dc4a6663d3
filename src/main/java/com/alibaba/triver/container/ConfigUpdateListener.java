/*
 * Config-update callback that rereads the process limits through the static
 * AppProcessManager.initProcessLimits when triver_common_config changes; updates to other
 * namespaces are ignored.
 */
package com.alibaba.triver.container;

import com.taobao.orange.o;

import java.util.Map;

/**
 * Sets the process limits again when the triver_common_config group changes.
 */
class ConfigUpdateListener implements o {
    final AppProcessManager manager;

    ConfigUpdateListener(AppProcessManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> configs) {
        if ("triver_common_config".equals(namespace)) {
            AppProcessManager.initProcessLimits();
        }
    }
}
