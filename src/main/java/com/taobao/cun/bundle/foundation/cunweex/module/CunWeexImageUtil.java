/*
 * Turns a Weex component into an image and copies image files into the public DCIM folder.
 * captureView draws the component's host view into an ARGB_8888 bitmap and hands it to
 * saveTempBitmap. saveTempBitmap wraps a BitmapSaver in an Observable composed with
 * RxTransformers.ioToMainTransformer, and the emitted value or error goes to ImageResultConsumer
 * or ImageErrorConsumer. saveImageToAlbum decodes a file and calls saveBitmapToPath synchronously.
 * saveBitmapToPath writes a JPEG and registers it with the media store and the media scanner.
 * Results reach JavaScript as a Result.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.MediaColumns;
import android.view.View;

import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.RxTransformers;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.list.template.TemplateDom;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

import unnamed.JsExportedMethod;

/**
 * Weex 页面生成Bitmap图片工具 可保存到相册
 */
public class CunWeexImageUtil extends WXModule {

    /**
     * Every direct callback in this class sends a Result: result holds either success or an error
     * message, and data holds the saved path or null.
     */
    public static class Result implements Serializable {
        public String result;
        public String data;

        public Result(String result, String data) {
            this.result = result;
            this.data = data;
        }
    }

    /**
     * 根据ref获得指定的weex组件截图
     */
    @JsExportedMethod(uiThread = true)
    public void captureView(String viewRef, String width, JSCallback jsCallback) {
        if (mWXSDKInstance == null) {
            jsCallback.invoke(new Result("未知错误,请重试", null));
            return;
        }
        // The ref is first looked up as a regular component. If none is found and the ref is a
        // virtual DOM ref, TemplateDom resolves it before the method gives up with an error
        // result.
        WXComponent component = WXSDKManager.d().h()
            .getWXComponent(mWXSDKInstance.y(), viewRef);
        if (component == null) {
            if (TemplateDom.isVirtualDomRef(viewRef)) {
                component = TemplateDom.findVirtualComponentByVRef(
                    mWXSDKInstance.y(), viewRef);
                if (component == null) {
                    jsCallback.invoke(new Result("未知错误,请重试", null));
                    return;
                }
            } else {
                jsCallback.invoke(new Result("未知错误,请重试", null));
                return;
            }
        }

        View componentView = component.getHostView();
        // The bitmap takes the view's current laid-out size; createBitmap throws if the width or
        // height is 0.
        Bitmap b = Bitmap.createBitmap(componentView.getWidth(), componentView.getHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.save();
        componentView.draw(c);
        // The result arrives asynchronously, so this method returns before jsCallback fires.
        saveTempBitmap(mWXSDKInstance.z(), b, null, false)
                .subscribe(new ImageResultConsumer(this,jsCallback),new ImageErrorConsumer(this,jsCallback));
    }


    /**
     * 保存图片到相册
     * @param imagePath 图片路径
     * @param jsCallback 回调js
     */
    @JsExportedMethod(uiThread = true)
    public void saveImageToAlbum(String imagePath,JSCallback jsCallback){
        if (mWXSDKInstance == null) {
            jsCallback.invoke(new Result("未知错误,请重试", null));
            return;
        }

        // decodeFile gives null for a missing or undecodable file, which falls through to the
        // error result; a null path from saveBitmapToPath ends the same way.
        Bitmap originBitmap = BitmapFactory.decodeFile(imagePath);
        if (originBitmap != null) {
            // The decoded bitmap is written out as a new JPEG instead of copying the original
            // bytes.
            String path = saveBitmapToPath(originBitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), mWXSDKInstance.z());
            if (path != null) {
                jsCallback.invoke(new Result("success", path));
                return;
            }
        }
        jsCallback.invoke(new Result("未知错误,请重试", null));

    }

    public Observable<String> saveTempBitmap(Context context, Bitmap bitmap, String fileName,
        boolean isWhite) {
        return Observable
            .create(new BitmapSaver(this, fileName, context, bitmap, isWhite))
            .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * 画廊中显示在一起写到媒体库更新一下。
     */
    public static String saveBitmapToPath(Bitmap bitmap, File file, Context context) {
        CunLogger.debug("MediaStoreUtil", "saveBitmapToPath path: " + file.getAbsolutePath());

        // mkdir creates only the last directory level; if it cannot, the FileOutputStream below
        // fails and the method returns null.
        if (!file.exists()) {
            file.mkdir();
        }

        long dateTaken = System.currentTimeMillis();
        // DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED use seconds,
        // hence the division; for example, 1234567 ms becomes 1234 s.
        long dateMillis = dateTaken / 1000;

        String header = "tb_image_share_";
        // The clock is read again here, so the name can carry a later time than dateTaken, for
        // example tb_image_share_1234568.jpg.
        String fileName = header + System.currentTimeMillis() + ".jpg";
        File fileMd = new File(file, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(fileMd);
            // If the write, flush or close throws, the method returns null and leaves any partly
            // written file on disk.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            CunLogger.debug("MediaStoreUtil",
                "saveBitmapToPath write to file failed: " + e.toString());
            return null;
        }

        Uri uri;
        try {
            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            values.put(MediaColumns.DATA, fileMd.getAbsolutePath());
            values.put(MediaColumns.TITLE, fileName);
            values.put(MediaColumns.DISPLAY_NAME, fileName);
            values.put(Media.DATE_TAKEN, dateTaken);
            values.put(MediaColumns.DATE_ADDED, dateMillis);
            values.put(MediaColumns.DATE_MODIFIED, dateMillis);
            values.put(MediaColumns.MIME_TYPE, "image/jpeg");
            // WIDTH and HEIGHT are fixed at 750 by 1334, whatever the bitmap's real size.
            values.put(MediaColumns.WIDTH, 750);
            values.put(MediaColumns.HEIGHT, 1334);
            values.put(MediaColumns.SIZE, fileMd.length());
            // insert may return null; that value is only logged, and the method still goes on to
            // return the path.
            uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
            CunLogger.debug("Screenshot", "file.length=" + fileMd.length() + "  uri=" + uri);
        } catch (Exception e) {
            CunLogger.debug("MediaStoreUtil",
                "saveBitmapToPath to Mediastore failed: " + e.toString());
            return null;
        }

        String absolutePath = fileMd.getAbsolutePath();
        CunLogger.debug("Screenshot", "saveBitmapToPath absolutePath=" + absolutePath);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.parse("file://" + absolutePath)));
        return absolutePath;
    }

}
