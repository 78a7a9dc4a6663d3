/*
 * Saves an image downloaded through HttpService to the device gallery and answers the
 * BridgeResponder. onResponse checks the storage state, the body and the context first. On Android
 * Q or later it hands the bytes to ImageSaver.saveToGallery. On older versions it writes them into
 * a DCIM subfolder named after the package, registers the file with MediaStore and requests a
 * media scan. Header, status, progress and finish events do nothing, so only onResponse produces a
 * reply.
 */
package com.taobao.android.miniimage;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.service.HttpService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import unnamed.BridgeResponder;
import unnamed.ImageSaver;

class HttpImageSaveListener implements HttpService.HttpListener {
    private static final String TAG = "HttpListener";
    private BridgeResponder callback;

    HttpImageSaveListener(BridgeResponder callback) {
        this.callback = callback;
    }

    @Override
    public void onHeadersReceived(int statusCode, Map<String, List<String>> headerFields) {
        //do nothing
    }

    @Override
    public void onStatusCode(int statusCode) {
        //do nothing
    }

    @Override
    public void onResponse(String url, byte[] bytes) {
        // The mounted check runs first, so a null body with unmounted storage is reported as
        // NO_PERMISSION (error 15), not as error 17.
        if (!isExternalStorageMounted()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", 15);
            jsonObject.put("msg", "No permission to write during image.saveImage");
            callback.respondWithStatus(Status.NO_PERMISSION, jsonObject);
            return;
        }

        Context context = callback.getContext();
        if (bytes == null || context == null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", 17);
            jsonObject.put("msg", "Http response is null or Android Context is null");
            callback.respondWithStatus(Status.EXCEPTION, jsonObject);
            return;
        }

        // The codename comparison also sends builds whose codename is "Q" down the Q path,
        // whatever their SDK_INT reports.
        boolean isAboveAndroidQ = TextUtils.equals("Q", Build.VERSION.CODENAME) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        //Android Q 及以上
        if (isAboveAndroidQ) {
            boolean result = ImageSaver.saveToGallery(context, bytes);
            if (result) {
                callback.respondEmpty();
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("error", 17);
                jsonObject.put("msg", "save failure on android Q");
                callback.respondWithStatus(Status.EXCEPTION, jsonObject);
            }

        } else {
            //Android Q 以下
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), context.getPackageName());
            // Only the last folder level is created, with mkdir. A failure is reported as
            // NO_PERMISSION with error 15, the same reply as unmounted storage.
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("error", 15);
                    jsonObject.put("msg", "No permission to write during image.saveImage");
                    callback.respondWithStatus(Status.NO_PERMISSION, jsonObject);
                    return;
                }
            }
            writeImageFile(bytes, dir);
        }
    }

    private static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    private void writeImageFile(final byte[] bytes, final File path) {
        // The name is the current time in milliseconds plus a guessed extension. A JPEG body gives
        // "<millis>.jpg", and a body the decoder cannot identify gives a name with no extension.
        String name = System.currentTimeMillis() + guessImageExtension(bytes);
        File imageFile = new File(path, name);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            try {
                bos.write(bytes);
                bos.flush();
                // insertPicToAlbum catches its own exceptions, so a failed MediaStore insert or
                // broadcast still leads to the empty-map success reply below.
                insertPicToAlbum(imageFile);
                Map<String, Object> data = new ArrayMap<>();
                callback.respondWithMap(data);
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", 17);
            jsonObject.put("msg", Log.getStackTraceString(e));
            callback.respondWithStatus(Status.EXCEPTION, jsonObject);
        }
    }

    private void insertPicToAlbum(File targetFile) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, targetFile.getAbsolutePath());
            // The MIME type is always recorded as image/jpeg, whatever extension
            // guessImageExtension chose for the file.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            this.callback.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Uri uri = Uri.fromFile(targetFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            this.callback.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(TAG, "insertPicToAlbum fail:", e);
        }
    }

    /**
     * Decodes only the image bounds, which fills outMimeType without allocating pixels. Empty or
     * null data, an unrecognized format or any exception yields "".
     */
    private String guessImageExtension(final byte[] data) {

        try {
            if (data == null || data.length == 0) {
                return "";
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            String mineType = options.outMimeType;
            if (!TextUtils.isEmpty(mineType)) {
                // Drops the six-character "image/" prefix: "image/jpeg" becomes "jpeg" and maps to
                // ".jpg", while "image/png" becomes ".png".
                String extension = mineType.substring(6);
                switch (extension) {
                    case "jpeg":
                        return ".jpg";
                    default:
                        return "." + extension;
                }
            }

        } catch (Exception e) {
        }
        return "";
    }

    public void onProgress(int progress) {
        //do nothing
    }

    @Override
    public void onFinish() {
        //do nothing
    }
}
