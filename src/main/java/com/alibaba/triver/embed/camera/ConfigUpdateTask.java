/*
 * Copies the decode-mode setting of the "triver_common_config" group into the camera config from
 * getCameraConfig, where startFrameListener reads it under the same key.
 */
package com.alibaba.triver.embed.camera;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.taobao.alivfssdk.cache.ac;
import com.taobao.orange.q;

class ConfigUpdateTask implements Runnable {
    final ConfigChangeListener listener;

    ConfigUpdateTask(ConfigChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            ac cache = EmbedUniversalCameraView.getCameraConfig();
            if (cache != null) {
                // String.valueOf(DECODE_MODE_DEFAULT), "0", is the last argument; with no camera
                // config nothing is written.
                cache.a(EmbedUniversalCameraView.DECODE_MODE_KEY, (Object)q.a().a("triver_common_config", EmbedUniversalCameraView.DECODE_MODE_KEY, String.valueOf(EmbedUniversalCameraView.DECODE_MODE_DEFAULT)));
            }
        } catch (Exception e) {
            RVLogger.e("EmbedUniversalCameraView", "onConfigUpdate exception:", e);
        }
    }
}
