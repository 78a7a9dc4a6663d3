/*
 * Decodes one camera preview frame for product codes, QR codes and barcodes, and reports the first
 * hit to the camera view as a scancode event. The constructor stores the frame bytes, format and
 * size with the preview callback, whose view supplies the focus rectangle and sends the event.
 */
package com.alibaba.triver.embed.camera;

import android.graphics.YuvImage;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;

import unnamed.ScanDecoder;

/**
 * The type Scan code task.
 */
 class ScanCodeTask implements Runnable {
     final EmbedUniversalCameraView.PreviewFrameCallback handler;
     final byte[] data;
     final int format;
     final int width;
     final int height;

     ScanCodeTask(EmbedUniversalCameraView.PreviewFrameCallback previewFrameCallback, byte[] data, int format, int width, int height) {
         this.handler = previewFrameCallback;
         this.data = data;
         this.format = format;
         this.width = width;
         this.height = height;
     }

     @Override
     public void run() {
         // Passing null strides lets YuvImage use the default row strides for the format.
         YuvImage yuvImage = new YuvImage(data, format, width, height, null);
         DecodeResult[] results = ScanDecoder
             .decodeYuv(yuvImage, handler.view.computeFocusRect(yuvImage), DecodeType.PRODUCT, DecodeType.QRCODE,
                 DecodeType.ALLBARCODE);
         RVLogger.d("EmbedUniversalCameraView", "Scan code run");
         // Only the first result is reported, and only when it is non-null.
         if (results != null && results.length > 0 && results[0] != null) {
             RVLogger.d("EmbedUniversalCameraView", "Scan code result : " + results[0].strCode);
             JSONObject data = new JSONObject();
             data.put("type", results[0].type);
             data.put("result", results[0].strCode);
             data.put("charSet", results[0].encodeCharset);
             handler.view.sendEvent("scancode", data, null);
         }
         // Cleared whether or not a code was found, marking the view's frame slot free again.
         handler.view.frameBusy = false;
     }
 }
