/*
 * Throttles camera preview frames and passes at most one at a time to a background ScanTask for
 * decoding. It shares state with TBMiniAppCamera: lastFrameTime spaces decodes by frameIntervalMs,
 * and frameIdle is cleared here before a task is queued. ScanTask sets frameIdle back when it
 * finishes, so frames that arrive in the meantime are dropped.
 */
package com.taobao.android.minicamera;

import android.hardware.Camera;
import android.os.Message;

import unnamed.FrameCallback;
import unnamed.LogUtil;

class FrameListener implements FrameCallback {
    final TBMiniAppCamera camera;
    FrameListener(TBMiniAppCamera camera) {
        this.camera = camera;
    }

    @Override
    public void onFrame(byte[] frame, Camera buffer, boolean flag) {
        LogUtil.log("TBMiniAppCamera","onFrame");
        long now = System.currentTimeMillis();
        // throttle decoding to one frame per interval
        if (now - camera.lastFrameTime < camera.frameIntervalMs) {
            return;
        }
        camera.lastFrameTime = now;
        //----------------------- 扫码录制时Camera onFrame回调每次调用 start -----------------------------
        if (camera.frameIdle.get()) {
            try {
                camera.frameIdle.set(false);
                if (camera.camera == null) {
                    camera.camera = camera.cameraManager.getCamera();
                }
                if (camera.previewSize == null) {
                    camera.previewSize = buffer.getParameters().getPreviewSize();
                }
                // Bounds are captured only once, on the first processed frame, and computeCropRect
                // returns null until then.
                if (camera.viewBounds == null) {
                    camera.updateViewBounds(camera.previewLayout);
                    camera.updateScreenBounds(camera.previewLayout);
                }
                com.taobao.android.task.TaskExecutor.execute(new ScanTask(this, frame, buffer ));
            } catch (Exception e) {
                LogUtil.log("TBMiniAppCamera","onFrame error");
                Message message = new Message();
                message.what = TBMiniAppCamera.WHAT_ERROR;
                camera.handler.sendMessage(message);
                e.printStackTrace();
                // Reset here because no ScanTask will run to reset it.
                camera.frameIdle.set(true);
            }
        }
        //----------------------- 扫码录制时Camera onFrame回调每次调用 end -----------------------------
    }
}
