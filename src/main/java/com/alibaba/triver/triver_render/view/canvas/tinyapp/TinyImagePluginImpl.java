/*
 * Serves the tiny canvas image plugin: it writes canvas image bytes to a file and loads bitmaps
 * for drawing. Both operations need a Page, taken either from the load params' "h5pageReference"
 * entry or from the canvas session's "H5_PAGE_REF" data via findPageBySession. Saved files go into
 * a "gcanvas" folder under the app's install path. loadImage checks its input and passes the path
 * to dispatchLoad, which picks an async loader (ImageLoader or ResourceUtils, whose listener
 * classes call back into notifyLoadFailed) or a synchronous decode. Every loading route ends in
 * callback.onLoadComplete.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.file.FileStreamUtils;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadParams;
import com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadResult;
import com.alibaba.mobile.tinycanvas.plugin.TinyImagePlugin;
import com.alibaba.mobile.tinycanvas.session.TinyCanvasSession;
import com.alibaba.mobile.tinycanvas.session.TinyCanvasSessionManager;
import com.alibaba.mobile.tinycanvas.util.TinyLogUtils;
import com.alibaba.triver.triver_render.utils.ResourceUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

import unnamed.AudioSrcResolver;
import unnamed.ImageLoader;

public class TinyImagePluginImpl implements TinyImagePlugin {

    private final String resourceBaseUrl = "https://resource";
    private final String cacheDirName = "gcanvas";
    public final int errorCode = 13;

    @Override
    public void saveToTempFile(Map<String, Object> session, TinyImagePlugin.ImageSaveCallback callback) {
        //保存在应用目录下gcanvas中
        byte[] imageData = (byte[]) session.get("bytes");
        // The file name is the current time in milliseconds, giving a file such as
        // gcanvas/<millis>.img.
        String fileName = String.valueOf(System.currentTimeMillis());
        Page page = findPageBySession((String) session.get("sessionId"));
        // Without a page there is no install path to write to, so the method logs and returns
        // without invoking the callback.
        if (page == null) {
            TinyLogUtils.e("saveToTempFilePath page is null");
            return;
        }
        AppModel appModel = page.getApp().getData(AppModel.class);
        RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
        String appPath = resourceManager.getInstallPath(appModel);
        File dir = new File(appPath, cacheDirName);
        if (!dir.exists()) {
            // mkdir creates only the last folder, so the install path itself must already exist;
            // its boolean result is not checked here.
            dir.mkdir();
        }
        File tempFile = new File(dir, fileName + ".img");
        String apFilePath = AudioSrcResolver.toApFilePath(tempFile.getPath(), "image");
        // The ap path is converted before the copy, but the JSON is reported only when the copy
        // succeeds; otherwise the callback receives an "error" entry holding errorCode 13.
        boolean result = FileStreamUtils.copyToFile(new ByteArrayInputStream(imageData), tempFile);
        if (result) {
            JSONObject ret = new JSONObject();
            ret.put("apFilePath", apFilePath);
            ret.put("tempFilePath", cacheDirName +"/" +tempFile.getName());
            callback.onSaveComplete(ret);
        } else {
            JSONObject ret = new JSONObject();
            ret.put("error", errorCode);
            callback.onSaveComplete(ret);
        }
    }

    @Override
    public void loadImage(TinyImageLoadParams params, ImageLoadCallback callback) {
        TinyLogUtils.i(String.format("ImagePluginImpl loadImage:path=%s,session=%s,extParam=%s", params.path, params.sessionId, params.extParams));
        String path = params.path;
        Page page = null;
        // A page passed directly in extParams wins, and the session lookup is used only as a
        // fallback.
        if (params.extParams != null && params.extParams.containsKey("h5pageReference")){
            page = (Page) params.extParams.get("h5pageReference");
        } else {
            TinyLogUtils.e("extParams don't contains h5page");
        }
        if (page == null) {
            TinyLogUtils.i("ImagePluginImpl loadImage:the session id "+ params.sessionId);
            page = findPageBySession(params.sessionId);
        }
        if (page == null) {
            TinyLogUtils.e("ImagePluginImpl loadImage:page is null ");
            return;
        }

        // An empty or null path completes at once with a result built from "" alone, without
        // calling any loader.
        if (TextUtils.isEmpty(path)) {
            TinyLogUtils.i("ImagePluginImpl loadImage fail:path is empty");
            if (callback != null) {
                callback.onLoadComplete(new TinyImageLoadResult(""));
            }
            return;
        }
        dispatchLoad(page, path, callback);
    }

    // Remote and data URLs go through ResourceUtils; "https://resource" and local paths are read directly.
    private void dispatchLoad(Page page, String path, ImageLoadCallback callback) {
        if (path.startsWith("apml")) {
            loadFromApml(path, callback);
        } else if ((path.indexOf("http://") == 0 || path.indexOf("https://") == 0 || path.indexOf("data:") == 0)
                && path.indexOf(resourceBaseUrl) != 0) {
            loadFromResource(page, path, callback);
        } else {
            loadBitmap(page, path, callback);
        }
    }

    private void loadFromResource(Page page, String path, ImageLoadCallback callback) {
        ResourceUtils.loadBitmapAsync(page.getApp(), path, new ResourceImageCallback(this, path, callback));
    }

    private void loadBitmap(Page page, String path, ImageLoadCallback callback) {
        Bitmap bitmap = null;
        // Paths under resourceBaseUrl are mapped to a local file. A missing file fails before any
        // decoding, and if BitmapFactory.decodeFile returns null for unreadable data, the load
        // fails below.
        if (path.indexOf(resourceBaseUrl) == 0) {
            String savedPath = AudioSrcResolver.toLocalPath(path);
            if (new File(savedPath).exists()) {
                bitmap = BitmapFactory.decodeFile(savedPath);
            } else {
                notifyLoadFailed(path, callback);
                return;
            }
        } else {
            // Other paths are loaded by ResourceUtils, which returns the bitmap directly on the
            // calling thread.
            bitmap = ResourceUtils.loadBitmap(page.getApp(), path);
        }
        if (bitmap != null) {
            TinyImageLoadResult result = new TinyImageLoadResult(path, bitmap);
            callback.onLoadComplete(result);
        } else {
            notifyLoadFailed(path, callback);
        }
    }

    /**
     * Package-private so that ImageRequestListener and ResourceImageCallback can report failures;
     * the result keeps the path and sets success to false.
     */
    void notifyLoadFailed(String path, ImageLoadCallback callback) {
        TinyImageLoadResult result = new TinyImageLoadResult(path);
        result.success = false;
        callback.onLoadComplete(result);
    }

    private void loadFromApml(String path, ImageLoadCallback callback) {
        String localPath = AudioSrcResolver.toLocalPath(path);
        // The loader fetches the converted local path, while the listener gets the original path,
        // so the result matches what the canvas asked for.
        ImageLoader.instance().load(localPath).listener(new ImageRequestListener(this, path, callback)).fetch();
    }

    @SuppressWarnings("unchecked")
    private Page findPageBySession(String sessionId) {
        // Returns null when the session is unknown or its data has no "H5_PAGE_REF" entry.
        TinyCanvasSession targetSession = TinyCanvasSessionManager.getInstance().getCanvasSession(sessionId);
        if (targetSession != null) {
            Map<String, Object> sessionData = targetSession.getSessionData();
            if (sessionData.containsKey("H5_PAGE_REF")) {
                return (Page) sessionData.get("H5_PAGE_REF");
            }
        }
        return null;
    }

}
