/*
 * Posted by stop as the final task: it frees the pipeline that matches the mode, then quits the
 * processing thread it runs on and clears the reference. From API 18 quitSafely lets messages
 * already due run first, while older versions quit at once; exceptions are logged.
 */
package com.alibaba.triver.embed.camera.egl;

import android.os.Build;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

class ReleaseTask implements Runnable {
    
    final CameraFrameProcessor processor;

    ReleaseTask(CameraFrameProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        try {
            if (processor.useOpenGl()) {
                processor.releaseRenderScript();
            } else {
                processor.releaseOpenGl();
            }
            if (processor.processThread != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    processor.processThread.quitSafely();
                } else {
                    processor.processThread.quit();
                }
                processor.processThread = null;
            }
        } catch (Exception e) {
            RVLogger.e("CameraFrameListener", "release exception:", e);
        }
    }
}
