/*
 * Serves the image actions of a mini program over the bridge: previewing a list of images, opening
 * the picker, reading an image's size, and saving an image. Each action wraps the bridge callback
 * and the page's activity in a BridgeResponder, and every result or error goes back through it.
 * getImageInfo loads through the ImageService found by ServiceLocator and hands a drawable
 * callback this extension, the responder and src; onImageInfoLoaded and onImageInfoFailed build
 * the two replies. saveImage checks the write permission and then calls a RemoteImageSaver, a
 * PermissionCallback, while saveBitmapToAlbum and writeImage store a picture and reply.
 */
package com.taobao.android.miniimage;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.service.ImageService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import unnamed.BridgeResponder;

/**
 * The mini program's image APIs ("image"): imageViewer, chooseImage (the pissarro picker), getImageInfo,
 * saveImage.
 */
public class AriverImageExtension implements BridgeExtension {

    /** Told once the write permission of saveImage is settled. */
    public interface PermissionCallback {
        /**
         * Runs the save once writing is allowed.
         */
        void saveImage();

        /**
         * Gets the url when the write permission is not granted.
         */
        void onPermissionDenied(String url);
    }

    @ActionFilter
    public void imageViewer(@BindingApiContext ApiContext apiContext, @BindingParam("images") String[] imageList,
                            @BindingParam("init") int currentIndex, @BindingRequest org.json.JSONObject params,
                            @BindingCallback BridgeCallback callback) {
        // The String array is turned into a fastjson JSONArray through a JSON string, the form
        // previewImages takes, and the "init" param picks the image shown first.
        ImageUtils.previewImages(new BridgeResponder(callback, apiContext.getActivity()),
                JSONArray.parseArray(JSON.toJSONString(imageList)), currentIndex);
    }

    @ActionFilter
    public void chooseImage(@BindingApiContext ApiContext apiContext, @BindingParam("sourceType") String[] sourceType,
                            @BindingParam("sizeType") String[] sizeType, @BindingParam("count") int count,
                            @BindingParam(value = "isClipped", booleanDefault = true) boolean isClipped,
                            @BindingRequest org.json.JSONObject params, @BindingCallback BridgeCallback callback) {
        // A missing or empty sourceType turns on both camera and album; otherwise each source is
        // on only if it is named, so ["album"] gives camera false and album true.
        boolean camera = sourceType == null || sourceType.length == 0 || Arrays.asList(sourceType).contains("camera");
        boolean album = sourceType == null || sourceType.length == 0 || Arrays.asList(sourceType).contains("album");
        // A count below 1 is raised to 1, so 0 or -3 both ask for one image; the other picker
        // arguments are fixed values.
        ImageUtils.openPicker(new BridgeResponder(callback, apiContext.getActivity()), camera, album, isClipped, false,
                1, 1, count < 1 ? 1 : count);
    }

    @ActionFilter
    public void getImageInfo(@BindingApiContext ApiContext apiContext, @BindingParam("src") String src,
                             @BindingRequest org.json.JSONObject params, @BindingCallback BridgeCallback callback) {
        BridgeResponder responder = new BridgeResponder(callback, apiContext.getActivity());
        ImageService imageService = ServiceLocator.getService(ImageService.class);
        // With no image service or an empty src, nothing is loaded and the failure reply is sent
        // at once.
        if (imageService == null || TextUtils.isEmpty(src)) {
            onImageInfoFailed(responder);
            return;
        }
        // The callback object carries this extension, the responder and src, and the reply is left
        // to it.
        imageService.loadImage(src, null, new ExtensionDrawableCallback(this, responder, src));
    }

    @ActionFilter
    public void saveImage(@BindingApiContext ApiContext apiContext, @BindingParam("url") String url,
                          @BindingCallback BridgeCallback callback) {
        Activity activity = apiContext.getActivity();
        PermissionCallback saver = new RemoteImageSaver(this, url, activity, new BridgeResponder(callback, activity));
        // From Android 10 (API level 29, Q) on, the save goes ahead without checking the
        // permission; below that it runs only if WRITE_EXTERNAL_STORAGE is already granted, and
        // otherwise the saver's onPermissionDenied gets the url. No permission is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || activity.checkCallingOrSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saver.saveImage();
        } else {
            saver.onPermissionDenied(url);
        }
    }

    void onImageInfoFailed(BridgeResponder callback) {
        JSONObject result = new JSONObject();
        result.put("error", 12);
        result.put("msg", "image load failed");
        // The reply carries an error code and a message under the EXCEPTION status.
        callback.respondWithStatus(Status.EXCEPTION, result);
    }

    void onImageInfoLoaded(Drawable drawable, String url, BridgeResponder callback) {
        JSONObject result = new JSONObject();
        // Width and height are the drawable's intrinsic size, which Drawable gives as -1 when it
        // has none; path echoes the requested url.
        result.put("width", drawable.getIntrinsicWidth());
        result.put("height", drawable.getIntrinsicHeight());
        result.put("path", url);
        callback.respond(result);
    }

    /** Puts the picture into the device's photo album (the media store). */
    static void saveBitmapToAlbum(Activity activity, Bitmap bitmap, BridgeResponder callback) {
        // A null bitmap skips the insert and is treated like a failed one; insertImage returns the
        // new entry's content URI, or null on failure, and the current time in milliseconds serves
        // as the title.
        String uri = bitmap == null ? null : MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                String.valueOf(System.currentTimeMillis()), null);
        if (uri == null) {
            JSONObject result = new JSONObject();
            result.put("error", 17);
            result.put("msg", "image could not be saved");
            callback.respondWithStatus(Status.EXCEPTION, result);
        } else {
            callback.respondEmpty();
        }
    }

    static boolean isExternalStorageWritable() {
        // True only when external storage is mounted for reading and writing; a read-only mount
        // counts as not writable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Writes the downloaded bytes into the folder and tells the media scanner. */
    void writeImage(byte[] buffer, File folder, BridgeResponder callback) {
        // The name is the current time in milliseconds plus ".jpg", whatever format the bytes
        // hold.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(buffer);
            } finally {
                // The stream is closed even when the write throws, and that exception then reaches
                // the catch below.
                out.close();
            }
            // The scan makes the file show up in the media store; no completion listener is
            // passed, so success is replied right after the scan is started.
            MediaScannerConnection.scanFile(callback.getContext(), new String[] {file.getAbsolutePath()}, null, null);
            callback.respondEmpty();
        } catch (Exception e) {
            JSONObject result = new JSONObject();
            result.put("error", 15);
            result.put("msg", "No permission to write during image.saveImage");
            callback.respondWithStatus(Status.NO_PERMISSION, result);
        }
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
