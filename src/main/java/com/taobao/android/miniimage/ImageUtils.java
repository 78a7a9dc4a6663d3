/*
 * Static helpers for the image bridge: previewing images in SimpleImagePreviewActivity, opening
 * the camera or album picker, and turning a compression setting into a quality value. They also
 * pick a compress format from a file suffix, write a compressed bitmap to a file and draw a
 * Drawable into a Bitmap. Several helpers both reply on the BridgeResponder and return a value.
 * resolveCompressFormat replies PARAM_ERR and returns null for an unknown suffix. compressToFile
 * writes nothing and returns null when given a null format.
 */
package com.taobao.android.miniimage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.miniimage.ui.SimpleImagePreviewActivity;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.android.tao.pissarro.WrapperPissarroService;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.runtimepermission.PermissionRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.BridgeResponder;

public class ImageUtils {

    private static final String TAG = "ImageUtils";
    /**
     * Quality values for Bitmap.compress, on its 0–100 scale.
     */
    private static final int QUALITY_BEST = 100;
    private static final int QUALITY_HIGH = 90;
    private static final int QUALITY_MEDIUM = 75;
    private static final int QUALITY_LOW = 50;

    static void previewImages(BridgeResponder callback, JSONArray items, int index) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("imgIndex", index);
        jsonObject.put("imgPath", items);
        String jsonData = jsonObject.toJSONString();

        // The index and the item array are serialized to JSON and appended unencoded as the
        // imgData query parameter. The resulting URL becomes the Intent data for the preview
        // activity.
        String url = "http://preview.example/rate/imagepreview.htm?imgData=" + jsonData;
        Intent intent = new Intent(callback.getContext(), SimpleImagePreviewActivity.class);
        intent.setData(Uri.parse(url));
        callback.getContext().startActivity(intent);

        Map<String, Object> data = new HashMap<>();
        // The empty-map reply is sent right after startActivity, without waiting for the preview
        // to close.
        callback.respondWithMap(data);
    }

    static void openPicker(BridgeResponder callback, boolean useCamera, boolean useAlbum, boolean enableCutting, boolean circleStyle, int cutWidth, int cutHeight, int count) {
        PissarroService pissarroService = new WrapperPissarroService(callback.getContext());
        // Multiple selection is on for any count other than 1. The minimum count is fixed at 1,
        // and the crop aspect ratio comes from cutWidth:cutHeight.
        AlbumConfig pickerConfig = new AlbumConfig.PickerConfigBuilder()
                .setMultiple(count != 1)
                .setMinCount(1)
                .setEnableCut(enableCutting)
                .setAspectRatio(new AspectRatio(cutWidth, cutHeight))
                .setEnableFilter(false)
                .setEnableSticker(false)
                .setEnableGraffiti(false)
                .setCircleStyle(circleStyle)
                .setMaxCount(count)
                .build();

        // With useCamera set, the picker opens only after CAMERA permission is granted, through
        // CameraOpenRunnable, which also honours useAlbum. A denial replies NO_PERMISSION through
        // NoPermissionRunnable. Without the camera, useAlbum opens the album directly.
        if (useCamera) {
            // 尝试唤起照相机
            PermissionRequest.with(callback.getContext(), new String[]{Manifest.permission.CAMERA}).onGranted(new CameraOpenRunnable(useAlbum, pissarroService, pickerConfig, callback)).onDenied(new NoPermissionRunnable(callback)).execute();
        } else if (useAlbum) {
            pissarroService.openAlbum(pickerConfig, new ImageChooseCallback(callback));
        } else {
            // When both camera and album are off, the call is answered as a parameter error and no
            // picker opens.
            Map<String, Object> data = new HashMap<>();
            data.put("msg", "sourceType is wrong, neither of camera or album is detected");
            callback.respondWithStatusMap(Status.PARAM_ERR, data);
        }
    }

    /**
     * 根据压缩要求和实际网络状态确定图片质量
     */
    static int getQualityForSetting(int setting, Context context) {
        // Settings 0–3 map to 50, 75, 90 and 100. Any other value, for example -1, falls back to
        // the network check, which gives 90 on Wi-Fi and 75 otherwise.
        switch (setting) {
            case 0:
                return QUALITY_LOW;
            case 1:
                return QUALITY_MEDIUM;
            case 2:
                return QUALITY_HIGH;
            case 3:
                return QUALITY_BEST;
            default:
                return getNetworkQuality(context);

        }
    }

    /**
     * 根据图片后缀确定压缩算法
     */
    @Nullable
    static Bitmap.CompressFormat resolveCompressFormat(String imageUrl, BridgeResponder callback) {
        Bitmap.CompressFormat compressFormat = null;
        // The suffix match is case-sensitive and covers the whole string. So "a.JPG", or a URL
        // with a query after ".png" such as "x.png?w=1", is rejected with PARAM_ERR and null.
        if (imageUrl.endsWith(".jpg") || imageUrl.endsWith(".jpeg")) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        } else if (imageUrl.endsWith(".png")) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if (imageUrl.endsWith(".webp")) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("msg", "image type is none of jpeg/jpg/web/png .");
            callback.respondWithStatusMap(Status.PARAM_ERR, data);
        }
        return compressFormat;
    }

    @Nullable
    static String compressToFile(BridgeResponder callback, int quality, File outputDir, Bitmap bitmap, Bitmap.CompressFormat compressFormat, boolean autoRecycle) {
        String path = null;
        if (compressFormat != null) {
            try {
                // The output name is a random UUID with no extension, so repeated calls into the
                // same directory get distinct files.
                File outPutFile = new File(outputDir, UUID.randomUUID().toString());
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outPutFile));
                try {
                    bitmap.compress(compressFormat, quality, bos);
                    path = outPutFile.getAbsolutePath();
                } finally {
                    bos.close();
                }
            } catch (IOException | RuntimeException e) {
                Map<String, Object> data = new HashMap<>();
                data.put("msg", Log.getStackTraceString(e));
                callback.respondWithStatusMap(Status.EXCEPTION, data);
            } finally {
                // Recycling happens in finally, so with autoRecycle the bitmap cannot be used
                // after the call, whether compression succeeded or failed.
                if (autoRecycle) {
                    bitmap.recycle();
                }
            }
        }
        return path;
    }

    @Nullable
    static Bitmap drawableToBitmap(Drawable dr) {
        Bitmap bitmap = null;
        try {
            final int width = dr.getIntrinsicWidth();
            final int height = dr.getIntrinsicHeight();
            // A drawable that is not opaque needs an alpha channel and gets ARGB_8888. An opaque
            // one gets RGB_565, which takes half the bytes per pixel.
            final Bitmap.Config config = dr.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
            // A drawable without an intrinsic size reports -1 for width and height, which makes
            // createBitmap throw; the catch turns that into a null return.
            bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            dr.setBounds(0, 0, width, height);
            dr.draw(canvas);
        } catch (Exception e) {
            Log.e(TAG, "drawableToBitmap e:", e);
            return null;
        }
        return bitmap;
    }


    /**
     * 根据网络状况确定图片质量
     */
    private static int getNetworkQuality(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only an active Wi-Fi network, connected or connecting, gives HIGH. Mobile data, no
            // network or a missing ConnectivityManager all give MEDIUM.
            if (info != null && info.isConnectedOrConnecting() && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return QUALITY_HIGH;
            }
        }
        return QUALITY_MEDIUM;
    }
}
