/*
 * Initializes ZCacheHelper, then sets up IZCacheProxy from the "triver_common_config" group. The
 * ZCache switch is off only when "triverZCacheSwitch" is "close", and the black list is passed on
 * as it is. Any error in that step is logged under "TRiverSDK" and swallowed, so the task never
 * throws from there.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;

import java.util.Map;

import unnamed.ZCacheHelper;

final class TriverConfigInitTask implements Runnable {
    @Override
    public void run() {
        ZCacheHelper.init();
        //config相关直接用configProxy获取
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        // Outside the main process the four groups are only requested, and the results are thrown
        // away.
        if (!ProcessUtils.isMainProcess()) {
            configProxy.getConfigsByGroup("triver_common_config");
            configProxy.getConfigsByGroup("ariver_common_config");
            configProxy.getConfigsByGroup("triver_important_config");
            configProxy.getConfigsByGroup("group_windmill_common");
        }
        try {
            Map<String, String> configs = configProxy.getConfigsByGroup("triver_common_config");
            // A null map gives "" for both values. A map without the key gives null instead.
            String triverZCacheSwitch = configs != null ? configs.get("triverZCacheSwitch") : "";
            String triverZCacheBlackList = configs != null ? configs.get("triverZCacheBlackList") : "";
            IZCacheProxy zCacheProxy = RVProxy.get(IZCacheProxy.class);
            // The check ignores case, so "Close" turns ZCache off. A null, empty or "open" value
            // keeps it on.
            zCacheProxy.setConfig(!"close".equalsIgnoreCase(triverZCacheSwitch), triverZCacheBlackList);
        } catch (Throwable t) {
            RVLogger.e("TRiverSDK", "init error", t);
        }
    }

}
