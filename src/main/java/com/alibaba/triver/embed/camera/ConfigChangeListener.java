/*
 * Reacts to configuration pushes for the "triver_common_config" group only, queuing a
 * ConfigUpdateTask on the idle executor; the update map itself is ignored.
 */
package com.alibaba.triver.embed.camera;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.taobao.orange.o;

import java.util.Map;
import java.util.concurrent.Executor;

final class ConfigChangeListener implements o {

    @Override
    public void onConfigUpdate(String groupName, Map<String, String> map) {
        if ("triver_common_config".equals(groupName)) {
            try {
                Executor executor = RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IDLE);
                // Any failure to schedule is swallowed, leaving the cached decode mode as it was.
                executor.execute(new ConfigUpdateTask(this));
            } catch (Exception e) {
            }
        }
    }
}
