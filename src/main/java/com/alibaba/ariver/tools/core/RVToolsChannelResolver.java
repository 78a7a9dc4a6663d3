/*
 * Works out how the tool was launched from start params and remote config, checking the sources in
 * a fixed order where the first match wins.
 */
package com.alibaba.ariver.tools.core;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.tools.core.permission.RVToolsChannel;

public class RVToolsChannelResolver {

    private RVToolsChannelResolver() {
    }

    public static RVToolsChannel resolveChannel(StartClientBundle bundle) {
        RVConfigService configService = RVProxy.get(RVConfigService.class);

        // offline mode enabled by start param, otherwise by config
        boolean openForApp = "true".equalsIgnoreCase(bundle.startParams.getString("rvtoolsEnableOfflineMode"));
        // The config value is read only when the start param has not already enabled offline mode;
        // both comparisons ignore case, so "TRUE" counts.
        boolean openForAppDynamicParam = !openForApp && "true".equalsIgnoreCase(configService.getConfig("rvtoolsEnableOfflineMode", ""));

        if (openForApp || openForAppDynamicParam) {
            return RVToolsChannel.START_BY_OTHER_TOOLS;
        }

        // Start params with linkGroup "g1" and no offline flag yield IDE_SCAN, even if a config
        // link group is also set.
        String linkGroup = BundleUtils.getString(bundle.startParams, "linkGroup", "");
        if (!TextUtils.isEmpty(linkGroup)) {
            // scan via ide
            return RVToolsChannel.IDE_SCAN;
        }

        // A configured workbench link group gives ASSISTANT_SCAN only when the start params carry
        // no link group; with none of the checks matching the result is UNKNOWN.
        String rvtoolsWorkbenchLinkGroup = configService.getConfig("rvtools_ide_link_group", "");
        if (!TextUtils.isEmpty(rvtoolsWorkbenchLinkGroup)) {
            return RVToolsChannel.ASSISTANT_SCAN;
        }

        return RVToolsChannel.UNKNOWN;
    }
}
