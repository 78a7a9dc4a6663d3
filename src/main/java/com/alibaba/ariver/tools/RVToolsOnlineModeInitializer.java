/*
 * Builds the network-mode start config. The link group is looked up by channel: IDE scans read it
 * from the start params, and assistant scans read a cached value from the config service that is
 * valid for 15 minutes. An empty link group makes the method return null, which makes RVTools
 * clear its run flag and stop. Otherwise the link group and useOnlineServer=true are written into
 * the bundle's startParams. The role is third-party user, except for assistant scans, which get
 * inner user.
 */
package com.alibaba.ariver.tools;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.RVToolsStartConfig;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.core.permission.RVToolsChannel;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.ariver.tools.utils.TaskControlUtils;

@Keep
class RVToolsOnlineModeInitializer {
    private static final String TAG = RVToolsConstants.LOG_TAG_PREFIX + "OnlineModeInitializer";

    static RVToolsStartConfig parseStartParam(RVToolsChannel rvToolsChannel,
            StartClientBundle startClientBundle) {
        String linkGroup = "";
        // For START_BY_OTHER_TOOLS the lookup is skipped and an empty link group is stored.
        if (rvToolsChannel != RVToolsChannel.START_BY_OTHER_TOOLS) {
            linkGroup = getLinkGroup(rvToolsChannel, startClientBundle);
            if (TextUtils.isEmpty(linkGroup)) {
                RVLogger.d("channel=" + rvToolsChannel.getDescription() + ", linkGroup is empty");
                return null;
            }
        }
        Role role = Role.THIRD_PART_USER;
        // This writes into the bundle passed in, which RVTools supplies as its copy.
        startClientBundle.startParams.putString(RVToolsConstants.LINK_GROUP_KEY, linkGroup);
        startClientBundle.startParams.putBoolean("useOnlineServer", true);
        if (rvToolsChannel == RVToolsChannel.ASSISTANT_SCAN) {
            role = Role.INNER_USER;
        }
        return new RVToolsStartConfig.Builder()
                .withRole(role)
                .withStartMode(RVToolsStartMode.NETWORK)
                .withStartClientBundle(startClientBundle)
                .build();
    }

    /**
     * Only IDE_SCAN and ASSISTANT_SCAN can produce a link group. Any other channel gets an empty
     * string, so parseStartParam returns null for it.
     */
    private static String getLinkGroup(RVToolsChannel channel, StartClientBundle startParams) {
        String linkGroup;
        switch (channel) {
            case IDE_SCAN:
                linkGroup = getLinkGroupFromStartParam(startParams);
                break;
            case ASSISTANT_SCAN:
                //小助手启动的情况，理论上linkgroup存储在config service.
                linkGroup = getLinkGroupFromConfigService();
                break;
            default:
                linkGroup = "";
        }
        if (TextUtils.isEmpty(linkGroup)) {
            RVLogger.d(TAG, "linkGroup=null");
        } else {
            RVLogger.d(TAG, "linkGroup=" + linkGroup);
        }
        return linkGroup;
    }

    private static String getLinkGroupFromConfigService() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // A missing request time defaults to "-1". Text that cannot be parsed also falls back to
        // -1, which fails the ts > 0 check below.
        long requestTs = TaskControlUtils.parseLongOrDefault(configService.getConfig("rvtools_ide_link_group_request_time", "-1"), -1);
        //缓存15分钟
        String linkGroup = configService.getConfig("rvtools_ide_link_group", "");
        // The cached link group is used only when it is non-empty, has a positive request time,
        // and is at most 900000 ms old. Example: a value requested 600000 ms ago is returned,
        // while one requested 900001 ms ago yields an empty string.
        if (!TextUtils.isEmpty(linkGroup) && requestTs > 0 && ((System.currentTimeMillis() - requestTs) <= RVToolsConstants.LINK_GROUP_TIMEOUT_MS)) {
            RVLogger.d(TAG, "use memory link group, linkGroup=" + linkGroup);
            return linkGroup;
        }
        return "";
    }

    private static String getLinkGroupFromStartParam(StartClientBundle startClientBundle) {
        // A missing "linkGroup" key gives an empty string, which the caller treats as no link
        // group.
        return BundleUtils.getString(startClientBundle.startParams, "linkGroup", "");
    }
}
