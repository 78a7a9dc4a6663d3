/*
 * Listens for config updates that may start app pre-launch. Only updates to the
 * "ariver_common_config" group matter, and the other groups are ignored. On such an update it
 * reads "openPreLaunchMode" through IConfigProxy, not from the configs map it was given. It passes
 * itself and the group to q.a().a, then schedules the app-process task at once with no delay.
 */
package com.alibaba.triver;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.container.AppProcessManager;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.taobao.orange.o;
import com.taobao.orange.q;

import java.util.Map;

/**
 *
 * Desc:
 * 预加载模式的监听
 */
final class PreLaunchConfigListener implements o {

    final Application application;

    PreLaunchConfigListener(Application application) {
        this.application = application;
    }

    @Override
    public void onConfigUpdate(String group, Map<String, String> configs) {
        if ("ariver_common_config".equals(group)) {
            String prelaunchMode = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config").get("openPreLaunchMode");
            q.a().a(new String[]{"ariver_common_config"}, this);
            // Only the text "false", in any case, stops the pre-launch. A missing or empty value
            // still schedules the task.
            if (!TextUtils.isEmpty(prelaunchMode) && prelaunchMode.equalsIgnoreCase("false")) {
                return;
            }
            //预加载
            AppProcessManager.getInstance().scheduleDelayedTask(application, 0L);
        }
    }
}
