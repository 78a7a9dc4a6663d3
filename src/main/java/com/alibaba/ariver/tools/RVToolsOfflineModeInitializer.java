/*
 * Builds the start config for the START_BY_OTHER_TOOLS channel, using the inner-user role, offline
 * start mode and the given bundle unchanged. Unlike the online path, it never returns null and
 * needs no link group.
 */
package com.alibaba.ariver.tools;

import android.support.annotation.Keep;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.tools.core.RVToolsStartConfig;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.core.permission.Role;

@Keep
class RVToolsOfflineModeInitializer {

    static RVToolsStartConfig parseStartParam(StartClientBundle startClientBundle) {
        return new RVToolsStartConfig.Builder()
                .withRole(Role.INNER_USER)
                .withStartMode(RVToolsStartMode.OFFLINE)
                .withStartClientBundle(startClientBundle)
                .build();
    }
}
