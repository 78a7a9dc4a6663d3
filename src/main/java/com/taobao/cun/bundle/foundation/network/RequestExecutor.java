/*
 * Contract for running a BaseRequest with extra parameters through a NetworkTask.
 */
package com.taobao.cun.bundle.foundation.network;

import java.util.Map;

public interface RequestExecutor {

    void execute(BaseRequest request, Map<String, Object> extraParams, NetworkTask listener);
}
