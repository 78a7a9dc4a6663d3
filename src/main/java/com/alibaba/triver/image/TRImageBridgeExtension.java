/*
 * Overrides three image bridge actions of AriverImageExtension. imageViewer normalises the image
 * list and opens the preview through ImageUtils. chooseImage validates count, works out the
 * sources, filter and crop ratio, then starts the picker. getImageInfo reads the width, height,
 * type and EXIF orientation of a local or HTTP image. Each action answers through its
 * BridgeCallback, either directly or, for the picker, later from ImageChooseCallback. getImageInfo
 * reports failures as an error field inside a normal JSON response.
 */
package com.alibaba.triver.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.android.miniimage.AriverImageExtension;
import com.taobao.android.pissarro.album.entities.MediaImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioSrcResolver;
import unnamed.BridgeResponder;

public class TRImageBridgeExtension extends AriverImageExtension {

    @ActionFilter
    @Override
    public void imageViewer(@BindingApiContext ApiContext apiContext, @BindingParam("images") String[] imageList,
                            @BindingParam("init") int currentIndex, @BindingRequest JSONObject params,
                            @BindingCallback BridgeCallback callback) {
        BridgeResponder bridgeResponder =
                new BridgeResponder(callback, apiContext.getActivity());
        // A negative start index is answered with a msg field in a normal response, and the
        // preview does not open.
        if (currentIndex < 0) {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("msg", "the value of current is smaller than 0");
            callback.sendJSONResponse(jsonObject);
        } else {
            List<MediaImage> images = new ArrayList<>();
            String[] imgList = new String[imageList.length];
            int i = 0;
            for (String image : imageList) {
                MediaImage img = new MediaImage();
                try {
                    com.alibaba.fastjson.JSONObject imageJson = JSON.parseObject(image);
                    image = imageJson.getString("u");
                } catch (Throwable ignored) {
                }
                img.setPath(imgList[i] = AudioSrcResolver.toLocalPath(image));
                images.add(img);
                i++;
            }
            // The array is round-tripped through JSON text to get the fastjson JSONArray that
            // ImageUtils expects.
            ImageUtils.openImagePreview(bridgeResponder, JSONArray.parseArray(JSON.toJSONString(imgList)),
                    currentIndex);
        }
    }

    @ActionFilter
    @Remote
    @Override
    public void chooseImage(@BindingApiContext ApiContext apiContext, @BindingParam("sourceType") final String[]
            sourceType, @BindingParam("sizeType") final String[] sizeType, @BindingParam("count") int count,
                            @BindingParam(value = "isClipped", booleanDefault = true) boolean isClipped,
                            @BindingRequest JSONObject params, @BindingCallback final BridgeCallback callback) {

        // A count of 0 is treated as one image. Any other value below 1 is rejected with bridge
        // error 1 before the picker starts.
        if (count == 0) {
            count = 1;
        }
        if (count < 1) {
            callback.sendBridgeResponse(BridgeResponse.newError(1, "the value of count is smaller than one"));
        } else {
            Pair<Boolean, Boolean> sourcePair = parseSourceTypes(sourceType);

            boolean support_camera = false;
            if (params != null) {
                try {

                    // cameraFilter counts only when its text is exactly "true". A missing key, or
                    // a read failure (which is logged), leaves it false.
                    support_camera = params.has("cameraFilter")
                            && TextUtils.equals(params.getString("cameraFilter"),
                            Boolean.TRUE.toString()) ? true : false;
                } catch (JSONException e) {
                    RVLogger.w(Log.getStackTraceString(e));
                }
            }

            Pair<Integer, Integer> ratioPair = parseCropRatio(params);
            // 判断是否支持相机 / 相册
            // 根据传入的 所支持的 sourceType 判断
            BridgeResponder bridgeResponder =
                    new BridgeResponder(callback, apiContext.getActivity(), apiContext.getAppContext());
            // Arguments are positional: support_camera goes in as the picker's filter switch and
            // isClipped as canCrop, so reordering either side changes behaviour.
            ImageUtils.launchImagePicker(bridgeResponder, sourcePair.first, sourcePair.second, support_camera,
                    isClipped, ratioPair.first, ratioPair.second, count);
        }
    }

    @ActionFilter
    @Override
    public void getImageInfo(@BindingApiContext ApiContext apiContext, @BindingParam("src") String src,
                             @BindingRequest JSONObject params, @BindingCallback final BridgeCallback callback) {
        // A null or empty src gets an error field, and no lookup happens.
        if (TextUtils.isEmpty(src)) {
            com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
            result.put("error", "src is empty");
            callback.sendJSONResponse(result);
            return;
        }
        //判断image 类型
        if (!src.startsWith("https://") && !src.startsWith("http://") && !src.startsWith("apml")) {
            com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
            result.put("error", "src is not support !");
            callback.sendJSONResponse(result);
            return;
        }

        if (src.startsWith("https://resource/") || src.startsWith("apml")) {
            String filePath = AudioSrcResolver.toLocalPath(src);
            //本地文件
            try {
                File file = new File(filePath);
                FileInputStream fis = new FileInputStream(file);
                // An exception anywhere in this block, including a missing file, answers "parse
                // error". The stream is closed only after a successful reply.
                com.alibaba.fastjson.JSONObject result = readImageInfo(fis);
                result.put("success", "true");
                result.put("path", src);
                callback.sendJSONResponse(result);
                fis.close();
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
                com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
                result.put("error", "parse error");
                callback.sendJSONResponse(result);
            }
        } else {
            // 网络图片 https | http

            try {
                URL url = new URL(src);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Only the connect phase is limited, to 5 seconds.
                conn.setConnectTimeout(5 * 1000);
                int code = conn.getResponseCode();
                // Any status other than 200, e.g. 404, is answered as "network error , code is
                // 404".
                if (code == 200) {
                    InputStream inputStream = conn.getInputStream();
                    com.alibaba.fastjson.JSONObject result = readImageInfo(inputStream);
                    result.put("path", src);
                    result.put("success", "true");
                    callback.sendJSONResponse(result);
                    inputStream.close();
                    conn.disconnect();
                    return;
                }
                com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
                result.put("error", "network error , code is " + code);
                callback.sendJSONResponse(result);
            } catch (MalformedURLException e) {
                // MalformedURLException is caught before its parent IOException, so a bad address
                // gets "url error". Other I/O failures, timeouts included, give "io error".
                RVLogger.w(Log.getStackTraceString(e));
                com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
                result.put("error", "url error");
                callback.sendJSONResponse(result);
            } catch (IOException e) {
                com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
                result.put("error", "io error");
                callback.sendJSONResponse(result);
            } catch (Exception e) {
                com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
                result.put("error", "unknown error : " + e.getMessage());
                callback.sendJSONResponse(result);
            }
        }
    }

    /*
            读取图片信息的方法
         */
    private com.alibaba.fastjson.JSONObject readImageInfo(InputStream fis) {
        // "up" stays the answer unless EXIF reports a 90, 180 or 270 degree rotation.
        String orientation = "up";
        com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth, outHeight and outMimeType without allocating
        // pixels, so bm is normally null. The recycle at the end matters only if a bitmap does
        // come back.
        options.inJustDecodeBounds = true;
        byte[] data;
        try {
            // The stream is buffered into one array because it is read twice, by BitmapFactory and
            // then by ExifInterface. A network stream cannot be rewound. A read failure leaves an
            // empty array, so the decoder finds no image.
            data = readAllBytes(fis);
        } catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
            data = new byte[0];
        }
        Bitmap bm = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
        int width = options.outWidth;
        int height = options.outHeight;
        result.put("width", width);
        result.put("height", height);
        String mimeType = options.outMimeType;
        // The decoder's MIME type is shortened: "image/png" becomes "png", and "image/jpeg"
        // becomes "jpeg" because it does not contain "jpg". An unmatched type such as "image/webp"
        // is kept whole, and none at all gives "unknown".
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "unknown";
        } else {
            if (mimeType.contains("jpg")) {
                mimeType = "jpg";
            } else if (mimeType.contains("png")) {
                mimeType = "png";
            } else if (mimeType.contains("gif")) {
                mimeType = "gif";
            } else if (mimeType.contains("jpeg")) {
                mimeType = "jpeg";
            }
        }
        result.put("type", mimeType);
        // jpg 的方向问题
        try {
            ExifInterface exifInterface = new ExifInterface(new ByteArrayInputStream(data));
            String orientationStr = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            // A missing tag makes getAttribute return null and parseInt throw, which is logged and
            // keeps "up". Values other than the three rotations, such as flips, also stay "up".
            int orientationInt = Integer.parseInt(orientationStr);
            switch (orientationInt) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = "right";
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = "down";
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = "left";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            RVLogger.e("getImageInfo", "parse image orientation info error : " + e.getMessage());
        }
        result.put("orientation", orientation);
        if (null != bm) {
            bm.recycle();
        }
        return result;
    }


    /**
     * Copies the stream to its end in 8 KB chunks. The caller keeps ownership and closes the
     * stream.
     */
    private static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * A null or empty sourceType enables both camera and album, the same as a request that omits
     * it.
     */
    private static Pair<Boolean, Boolean> parseSourceTypes(final String[] sourceTypes) {
        Boolean isSupportCamera = true;
        Boolean isSupportAlbum = true;
        // 防止传进一个空数组，这种情况和 sourceType = null 保持一致处理
        if (sourceTypes != null && sourceTypes.length != 0) {
            // Once a list is given, only entries named camera or album switch a source on; unknown
            // and empty entries are ignored. So ["camera","video"] yields (true, false), and
            // ["video"] yields (false, false), which launchImagePicker answers with PARAM_ERR.
            isSupportCamera = isSupportAlbum = false;
            for (int i = 0; i < sourceTypes.length; i++) {
                String type = sourceTypes[i];
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "camera":
                            isSupportCamera = true;
                            break;
                        case "album":
                            isSupportAlbum = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return new Pair(isSupportCamera, isSupportAlbum);
    }


    /**
     * // 从option中解析具体filed
     */
    @Nullable
    private static Pair<Integer, Integer> parseCropRatio(JSONObject params) {
        // The crop ratio falls back to 1:1 whenever the option is absent or malformed.
        int ratioX = 1;
        int ratioY = 1;
        try {
            if (params != null) {
                JSONObject tradeOptions = null;
                // org.json's getJSONObject and getString throw JSONException for an absent key. A
                // request without oneSelectionCrop or its ratio therefore lands in the outer
                // catch, is logged, and keeps 1:1.
                tradeOptions = params.getJSONObject("oneSelectionCrop");
                if (tradeOptions != null) {
                    String ratio = tradeOptions.getString("ratio");
                    if (ratio != null) {
                        // "16:9" gives index 2, X 16 and Y 9. X is stored only after Y parses, so
                        // "3:x" keeps both at 1. A ratio with no colon gives index -1, so
                        // substring throws and the ratio also stays 1:1.
                        int index = ratio.indexOf(':');
                        try {
                            int parsedX = Integer.parseInt(ratio.substring(0, index));
                            ratioY = Integer.parseInt(ratio.substring(index + 1, ratio.length()));
                            ratioX = parsedX;
                        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                            // 比例格式不合法时使用默认的 1:1
                        }
                    }
                    // oneSelectionCrop.ratio
                }
            }

        } catch (JSONException e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return new Pair<>(ratioX, ratioY);
    }
}
