/*
 * Runnable that carries one request onto an executor; run calls doRequestAppInfo with an adapter
 * wrapping this task, so results reach the original callback through task.callback.
 */
package com.alibaba.triver.center;

class AppInfoRequestTask implements Runnable {

    final AppInfoCenterInternal internal;
    final AppRequestParams params;
    final RequestCallback callback;

    AppInfoRequestTask(AppInfoCenterInternal internal, AppRequestParams params, RequestCallback callback) {
        this.internal = internal;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        internal.doRequestAppInfo(params, new RequestCallbackAdapter(this));
    }

}
