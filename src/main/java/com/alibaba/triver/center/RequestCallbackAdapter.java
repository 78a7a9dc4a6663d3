package com.alibaba.triver.center;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Forwards both outcomes to the task's original callback, read at call time, and drops them when
 * it is null, so doRequestAppInfo can invoke its callback unconditionally.
 */
class RequestCallbackAdapter implements RequestCallback {

    final AppInfoRequestTask task;

    RequestCallbackAdapter(AppInfoRequestTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(List<AppModel> result) {
        if (task.callback != null) {
            task.callback.onSuccess(result);
        }
    }

    @Override
    public void onError(String errorCode, String errorMsg, JSONObject extra) {
        if (task.callback != null) {
            task.callback.onError(errorCode, errorMsg, extra);
        }
    }
}
