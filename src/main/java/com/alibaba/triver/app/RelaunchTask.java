/*
 * Relaunches the wrapped app at the callback's URL, marking the launch as a relaunch.
 */
package com.alibaba.triver.app;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.utils.BundleUtils;

class RelaunchTask implements Runnable {
    final ResumeCallback callback;

    RelaunchTask(ResumeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Works on clones of the start and scene params; only the start-param clone gets fromType
        // set to relaunch before both go to relaunchToUrl.
        Bundle params = BundleUtils.clone(callback.wrapper.getStartParams());
        params.putString("fromType", "relaunch");
        Bundle sceneParams = BundleUtils.clone(callback.wrapper.app.getSceneParams());
        callback.wrapper.app.relaunchToUrl(callback.url, params, sceneParams);

    }
}
