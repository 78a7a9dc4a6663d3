/*
 * Loads remote settings into CenterCacheManager: the important app list from triver_app_info_sync
 * and the default load windows from triver_common_config. init reads both once and then registers
 * ConfigUpdateListener, so the stored config holds the current values before any update arrives.
 */
package com.alibaba.triver.center;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.taobao.orange.q;

import java.util.List;
import java.util.Map;

public class AppInfoConfigLoader {

    public static final String APP_INFO_SYNC_GROUP = "triver_app_info_sync";

    public static final String IMPORTANT_LIST_KEY = "importantList";

    public static final String MAX_SYNC_SECONDS_KEY = "maxSyncSeconds";

    public static final String MAX_ASYNC_SECONDS_KEY = "maxAsyncSeconds";

    public static void init(Context context) {
        updateImportantConfig();
        updateLoadSeconds();
        // The listener acts only on the first two groups; triver_important_config is instead read
        // on demand by getLoadTimeByImportant.
        q.a().a(new String[] {APP_INFO_SYNC_GROUP, "triver_common_config", "triver_important_config"}, new ConfigUpdateListener(), true);
    }

    public static void updateImportantConfig() {
        Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup(APP_INFO_SYNC_GROUP);
        if (configs == null || configs.isEmpty()) {
            return;
        }
        String config = configs.get(IMPORTANT_LIST_KEY);
        if (!TextUtils.isEmpty(config)) {
            try {
                // The importantList value is a JSON array parsed into ConfigItems; a null result
                // or a parse error leaves the stored list unchanged.
                List<AcceleratorConfig.ConfigItem> appList = JSONObject.parseObject(config, new ConfigItemListReference());
                if (appList != null) {
                    CenterCacheManager.setImportantConfig(appList);
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppInfoCenter", "updateConfig parse error", e);
            }
        }
    }

    public static void updateLoadSeconds() {
        Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (configs == null || configs.isEmpty()) {
            return;
        }
        try {
            String maxAsyncSeconds = configs.get(MAX_ASYNC_SECONDS_KEY);
            String maxSyncSeconds = configs.get(MAX_SYNC_SECONDS_KEY);
            // A missing key passes -1, which setLoadSeconds turns into its default. E.g.
            // maxSyncSeconds "7200" and no maxAsyncSeconds store 7,200,000 ms and 1,800,000 ms; a
            // non-numeric value throws and neither window changes.
            long asyncSeconds = -1;
            if (!TextUtils.isEmpty(maxAsyncSeconds)) {
                asyncSeconds = Long.parseLong(maxAsyncSeconds);
            }
            long syncSeconds = -1;
            if (!TextUtils.isEmpty(maxSyncSeconds)) {
                syncSeconds = Long.parseLong(maxSyncSeconds);
            }
            CenterCacheManager.setLoadSeconds(syncSeconds, asyncSeconds);
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "updateLoadSeconds error", e);
        }
    }

}
