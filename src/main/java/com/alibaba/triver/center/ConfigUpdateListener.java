package com.alibaba.triver.center;

import com.taobao.orange.o;

import java.util.Map;

/**
 * Routes config updates by namespace: the sync group refreshes the important list,
 * triver_common_config reloads the windows, and any other namespace is ignored. Each branch
 * re-reads its group through IConfigProxy rather than the passed map.
 */
final class ConfigUpdateListener implements o {

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> exactContent) {
        if (AppInfoConfigLoader.APP_INFO_SYNC_GROUP.equals(namespace)) {
            AppInfoConfigLoader.updateImportantConfig();
        } else if ("triver_common_config".equals(namespace)) {
            AppInfoConfigLoader.updateLoadSeconds();
        }
    }

}
