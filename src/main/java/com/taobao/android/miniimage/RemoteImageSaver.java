/*
 * Downloads the url through the Ariver transport service and saves the image for
 * AriverImageExtension once permission is settled. saveImage reads the whole response into memory.
 * On API 29 or later it decodes the bytes and hands the bitmap to saveBitmapToAlbum. On older
 * versions it checks for writable storage and a context, then passes the bytes and a new folder
 * under Pictures to extension.writeImage. Failures reply with error 2 for an empty url, 15 for
 * storage that cannot be written, 17 for exceptions or a missing context, and 13 from
 * onPermissionDenied.
 */
package com.taobao.android.miniimage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeResponder;

class RemoteImageSaver implements AriverImageExtension.PermissionCallback {

    final String url;
    final Activity activity;
    final BridgeResponder callback;

    final AriverImageExtension extension;

    RemoteImageSaver(AriverImageExtension extension, String url, Activity activity, BridgeResponder callback) {
        this.extension = extension;
        this.url = url;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void saveImage() {
        if (!TextUtils.isEmpty(url)) {
            try {
                RVHttpRequest request = RVHttpRequest.newBuilder().url(url).build();

                RVDownloadRequest r = new RVDownloadRequest();
                r.setDownloadUrl(url);
                // The request blocks the calling thread until a response arrives. Any failure,
                // including a null response or a null stream, ends in the Throwable catch as error
                // 17 with the exception text.
                RVHttpResponse resp = RVProxy.get(RVTransportService.class).httpRequest(request);

                InputStream inputStream = resp.getResStream();
                // The response stream is read to its end, so the buffer holds the whole body.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte chunk[] = new byte[8192];
                int n;
                while ((n = inputStream.read(chunk)) != -1) {
                    outputStream.write(chunk, 0, n);
                }
                byte buffer[] = outputStream.toByteArray();
                // From API 29 the bytes are decoded to a Bitmap and handed to saveBitmapToAlbum. Older
                // versions write the raw bytes to a file instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(buffer);
                    // decodeStream returns null for bytes it cannot decode, and that null is
                    // passed on to saveBitmapToAlbum as it is.
                    Bitmap bitmap = BitmapFactory.decodeStream(arrayInputStream);
                    AriverImageExtension.saveBitmapToAlbum(activity, bitmap, callback);
                } else if (AriverImageExtension.isExternalStorageWritable()) {
                    if (callback.getContext() != null) {
                        // The path is named by the current millisecond time, so each save creates
                        // a fresh folder under Pictures, and that folder is what writeImage
                        // receives.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "");
                        if (!file.exists()) {
                            boolean mkdir = file.mkdir();
                            // When mkdir fails, the save reports NO_PERMISSION (error 15) and
                            // stops before writeImage.
                            if (!mkdir) {
                                // A media scan is still requested for the folder path before the
                                // error reply.
                                MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("error", 15);
                                jsonObject.put("msg", "No permission to write during image.saveImage");
                                callback.respondWithStatus(Status.NO_PERMISSION, jsonObject);
                                return;
                            }
                        }
                        extension.writeImage(buffer, file, callback);
                    } else {
                        // A null context is reported as EXCEPTION with error 17, the same code
                        // used for download failures.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("error", 17);
                        jsonObject.put("msg", "Http response is null or Android Context is null");
                        callback.respondWithStatus(Status.EXCEPTION, jsonObject);
                    }
                } else {
                    // Before API 29, storage that is not writable is reported as NO_PERMISSION
                    // with error 15, and no folder or file is touched.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", 15);
                    jsonObject.put("msg", "No permission to write during image.saveImage");
                    callback.respondWithStatus(Status.NO_PERMISSION, jsonObject);
                }
            } catch (Throwable e) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", 17);
                jsonObject.put("msg", "download failed: " + e);
                callback.respondWithStatus(Status.EXCEPTION, jsonObject);
            }

        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", 2);
            jsonObject.put("msg", "url is empty");
            callback.respondWithStatus(Status.PARAM_ERR, jsonObject);
        }
    }

    @Override
    public void onPermissionDenied(String url) {
        // The url argument is not used. The reply goes through respondError with error 13 under
        // the key "errorMessage", while the other replies here use "msg".
        Log.e("ImageBridge", "Permission denied");
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("error", 13);
        errorMap.put("errorMessage", "Permission denied");
        callback.respondError(errorMap);
    }
}
