/*
 * Decodes one preview frame on a TaskExecutor thread. It wraps the bytes as a YuvImage at the
 * stored preview size, crops the image to the preview area and searches it for PRODUCT and QRCODE
 * types. The first result's text goes to the handler as WHAT_SCAN_RESULT and any exception as
 * WHAT_ERROR. frameIdle is always set back afterward.
 */
package com.taobao.android.minicamera;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;

import unnamed.ScanDecoder;

class ScanTask implements Runnable {
    final FrameListener parent;
    final byte[] frameData;
    final Camera camera;

    ScanTask(FrameListener parent, byte[] frameData, Camera camera) {
        this.parent = parent;
        this.frameData = frameData;
        this.camera = camera;
    }

    @Override
    public void run() {
        try {
            // Reading the format from the camera makes the byte layout given to YuvImage match the
            // frame.
            int previewFormat = camera.getParameters().getPreviewFormat();
            YuvImage cloned = new YuvImage(frameData, previewFormat, parent.camera.previewSize.width, parent.camera.previewSize.height, null);
            Rect dstRect = parent.camera.computeCropRect(cloned);
            DecodeResult[] results = ScanDecoder.decodeYuv(cloned, dstRect, DecodeType.PRODUCT, DecodeType.QRCODE);
            Log.d("CAMERA", "Scan code run");
            // Only the first result is reported; a null array, an empty array or a null first
            // entry sends nothing.
            if (results != null) {
                if (results.length > 0) {
                    if (results[0] != null) {
                        Log.d("CAMERA", "Scan code result : " + results[0].strCode);
                        Message message = new Message();
                        message.what = TBMiniAppCamera.WHAT_SCAN_RESULT;
                        message.obj = results[0].strCode;
                        parent.camera.handler.sendMessage(message);
                    }
                }
            }
        } catch (Exception e) {
            Message message = new Message();
            message.what = TBMiniAppCamera.WHAT_ERROR;
            Handler handler = parent.camera.handler;
            // The handler is null after destroyCamera, so the error is dropped in that case.
            if (handler != null) {
                handler.sendMessage(message);
            }
            e.printStackTrace();
        } finally {
            parent.camera.frameIdle.set(true);
        }
    }
}
