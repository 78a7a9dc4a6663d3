/*
 * Receives the render's reply to the appResume event sent by popToHome, logs any non-null reply,
 * then posts a RelaunchTask to the main thread, so the relaunch happens whether or not the reply
 * carried data.
 */
package com.alibaba.triver.app;

import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

class ResumeCallback implements SendToRenderCallback {
    final TriverAppWrapper wrapper;
    final String url;

    ResumeCallback(TriverAppWrapper wrapper, String url) {
        this.wrapper = wrapper;
        this.url = url;
    }

    @Override
    public void onCallBack(JSONObject data) {
        if (data != null) {
            RVLogger.d("TriverAppWrapper", "resume onCallback: " + data);
        }

        ExecutorUtils.runOnMain(new RelaunchTask(this));
    }
}
