/*
 * Bridge extension answering the snapshot JSApi. It captures the page through its Render, saves
 * the bitmap with RenderUtils.saveBitmap, then replies through the BridgeCallback with a success
 * flag. Depending on dataType, that reply carries nothing more, a Base64 string of the image, or
 * the saved file path. A failed capture gets a JSON reply with success false, while a failed save
 * or an exception gets a bridge error carrying ERROR_CODE. The lifecycle hooks do nothing.
 */
package com.alibaba.triver.alibaba.api;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.triver_render.utils.RenderUtils;

import java.io.ByteArrayOutputStream;

/**
 * alibaba/snapshot 触发屏幕快照的JSApi支持
 *
 */
public class AlibabaSnapshotExtension implements BridgeExtension {

    /**
     * Error code sent with every bridge error this extension raises for a failed save.
     */
    private static final int ERROR_CODE = 11;
    private static final String TAG = "AlibabaSnapshotExtension";

    /**
     * Parameters the caller omits take the annotation defaults: range "screen", saveToGallery
     * true, dataType "none", imageFormat "jpg" and quality 75.
     */
    @ActionFilter
    public void snapshot(@BindingParam(value = "range", stringDefault = "screen") String range,
                         @BindingParam(value = "saveToGallery", booleanDefault = true) boolean saveToGallery,
                         @BindingParam(value = "dataType", stringDefault = "none") String dataType,
                         @BindingParam(value = "imageFormat", stringDefault = "jpg") String imageFormat,
                         @BindingParam(value = "quality", intDefault = 75) int quality,
                         @BindingParam(value = "maxWidth") int maxWidth,
                         @BindingParam(value = "maxHeight") int maxHeight,
                         @BindingNode(Page.class) Page page,
                         @BindingCallback BridgeCallback callback
                         ) {
        // Only the exact lowercase "document" is rejected. The check is case-sensitive, so
        // "Document" falls through to the full-page capture below.
        if (range.equals("document")) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        //获取渲染引擎模块
        Render render = page.getRender();
        JSONObject result = new JSONObject();
        Bitmap snapshot;
        // "screen" in any letter case picks capture mode 2, and every other range value uses mode
        // 0.
        if ("screen".equalsIgnoreCase(range)) {
            //可见区域快照
            snapshot = render.getCapture(2);
        } else {
            //整个页面截图
            snapshot = render.getCapture(0);
        }

        // A null bitmap is answered with success false and a message, not with a bridge error.
        if (snapshot == null) {
            result.put("success", false);
            result.put("msg", "截屏失败");
            callback.sendJSONResponse(result);
            return;
        }

        String output;
        try {
            // Thumbnail mode needs both limits to be positive; for example, maxWidth 300 with
            // maxHeight 0 gives false.
            boolean thumbnail = (maxWidth > 0) && (maxHeight > 0);
            // The file is saved before dataType is examined, so it is written for every dataType,
            // including dataURL.
            output = RenderUtils.saveBitmap(snapshot, page.getPageContext().getActivity(), saveToGallery,
                quality, maxWidth, maxHeight, imageFormat, thumbnail);
            // An empty or null path from saveBitmap is treated as a failed save.
            if (TextUtils.isEmpty(output)) {
                callback.sendBridgeResponse(BridgeResponse.newError(ERROR_CODE, "图片文件保存失败"));
            } else {
                if ("none".equalsIgnoreCase(dataType)) {
                    result.put("success", true);
                } else if ("dataURL".equalsIgnoreCase(dataType)) {
                    // In dataURL mode the bitmap is re-encoded from memory rather than read back
                    // from the saved file.
                    Bitmap.CompressFormat format;
                    // Only "jpg" maps to JPEG, so any other imageFormat, such as "jpeg" or "png",
                    // is encoded as PNG.
                    if ("jpg".equalsIgnoreCase(imageFormat)) {
                        format = Bitmap.CompressFormat.JPEG;
                    } else {
                        format = Bitmap.CompressFormat.PNG;
                    }
                    String imgData = toBase64(snapshot, format, quality);
                    result.put("success", true);
                    // fileUrl carries the raw Base64 text, with no data-URL prefix added.
                    result.put("fileUrl", imgData);
                } else{
                    //默认设置为filePath
                    result.put("success", true);
                    // Any dataType other than "none" or "dataURL" returns the saved file path.
                    result.put("fileUrl", output);
                }
                callback.sendJSONResponse(result);
            }
        } catch (Exception e) {
            // Exceptions from saving, encoding or replying are logged and turned into the same
            // save-failure error.
            RVLogger.e(TAG, "snapshot.saveBitmap exception:", e);
            callback.sendBridgeResponse(BridgeResponse.newError(ERROR_CODE, "图片文件保存失败"));
        }

    }

    @Override
    public void onInitialized() {
        
    }

    /**
     * Compresses the bitmap into memory and Base64-encodes the bytes. The quality argument has no
     * effect for PNG.
     */
    private String toBase64(Bitmap bitmap, Bitmap.CompressFormat format, int jpegQuality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, jpegQuality, baos);
        // Base64.DEFAULT inserts line breaks into long output, so the returned string contains
        // newlines.
        byte[] bytes = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
        return new String(bytes);
    }
    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
