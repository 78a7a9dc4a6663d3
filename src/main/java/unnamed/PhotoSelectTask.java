/*
 * Background task that stores a chosen or captured photo as a compressed image in extended file
 * storage under a new UUID-based photo id. It reports back by sending message 1010 to handler,
 * with a SelectPhotoResultModel in the Bundle under Key_SelectPhotoResult. The model holds either
 * the new photo id or an error code and message. An exception thrown while saving becomes error
 * 1000.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.bean.PhotoIdBeanFactory;
import com.taobao.cun.bundle.foundation.media.bean.Result;
import com.taobao.cun.bundle.foundation.media.bean.SystemMediaPhotoBean;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.bean.photoprocessor.PhotoProcessConfig;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.enumeration.PhotoMimeTypeEnum;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;
import com.taobao.cun.bundle.foundation.media.model.SelectPhotoResultModel;
import com.taobao.cun.util.CunLogger;

import java.util.UUID;

/**
 * 处理异步选择照片的任务
 */
public final class PhotoSelectTask implements Runnable {

    private final int requestId;

    private final String sourcePath;

    @Nullable
    private final PhotoSize photoSize;

    private final boolean persistent;

    private final Handler handler;

    private final boolean deleteSource;

    private final Bitmap.CompressFormat compressFormat;

    /**
     * sourceObj must be a String path or a SystemMediaPhotoBean; for a bean the compression format
     * comes from its MIME type, and any other type throws IllegalArgumentException.
     */
    public PhotoSelectTask(int requestId, @NonNull Object sourceObj, @Nullable PhotoSize photoSize,
                           boolean persistent, @NonNull Handler handler, boolean isUseCamera) {
        this.requestId = requestId;
        if (sourceObj instanceof String) {
            this.sourcePath = (String) sourceObj;
            //拍照场景得到的图片，一律处理成jpeg
            this.compressFormat = Bitmap.CompressFormat.JPEG;
        } else if (sourceObj instanceof SystemMediaPhotoBean){
            SystemMediaPhotoBean systemPhotoBean = (SystemMediaPhotoBean) sourceObj;
            this.sourcePath = systemPhotoBean.getImagePath();
            this.compressFormat = PhotoMimeTypeEnum.ofImageMimeTypeEnum(systemPhotoBean.getMimeType()).getCompressFormat();
        } else {
            throw new IllegalArgumentException("the parameter obj must be String or SystemMediaPhotoBean!");
        }
        //最终生成的图片尺寸
        this.photoSize = photoSize;
        //是否要生成EX缓存图片
        this.persistent = persistent;
        //消息接收程序的handler对象
        this.handler = handler;
        //是否是拍照
        this.deleteSource = isUseCamera;
    }

    @Override
    public void run() {
        //执行图片处理
        SelectPhotoResultModel result = processPhoto(sourcePath, compressFormat);
        // When isUseCamera was true, the source file is deleted after processing whether it
        // succeeded or failed; otherwise it is kept.
        if (deleteSource){
            StoragePermissionUtils.deleteFilePath(sourcePath);
        }
        //组装结果
        Bundle bundle = new Bundle();
        bundle.putParcelable("Key_SelectPhotoResult", result);
        //回调
        Message callback = handler.obtainMessage(1010);
        callback.setData(bundle);
        handler.sendMessage(callback);
    }

    @NonNull
    private SelectPhotoResultModel processPhoto(String photoPath, Bitmap.CompressFormat compressFormat) {
        String targetPhotoId;
        // persistent picks the FILES scheme, otherwise FILEN; both wrap a random UUID, so every
        // run targets a new id.
        if (persistent) {
            targetPhotoId = ExPhenixSchemeType.FILES.wrap(UUID.randomUUID().toString());
        } else {
            targetPhotoId = ExPhenixSchemeType.FILEN.wrap(UUID.randomUUID().toString());
        }
        PhotoProcessConfig.Builder builder = new PhotoProcessConfig.Builder();
        builder.setTargetSize(photoSize);
        // The target size travels inside the parsed photo id's config for saveCompressedPhoto to
        // use.
        IPhotoIdBean photoId = PhotoIdBeanFactory.parseWithConfig(targetPhotoId, builder.build());
        Result result;
        try {
            result = PhotoBitmapUtils.saveCompressedPhoto(photoPath, photoId, compressFormat);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            result = Result.ofError(1000, "文件处理失败");
        }
        SelectPhotoResultModel model;
        // On success the model holds the new target id; on failure it holds the Result's error
        // code and message.
        if (result.success) {
            //成功导入了cache
            model = new SelectPhotoResultModel(requestId, targetPhotoId);
        } else {
            model = new SelectPhotoResultModel(requestId, result.errorCode, result.errorMessage);
        }
        return model;
    }
}
