/*
 * Uploads one photo held in local extended-file storage and reports the outcome to handler as
 * message 1004, with an UploadPhotoResultModel under Key_UploadPhotoResult. upload, also run
 * through call, checks the photo id, its scheme, the file and that its image bounds can be read.
 * It then fills in the record's path and size and starts the upload with this task as callback.
 * Each early rejection and each final callback goes through notifyResult, which removes the temp
 * photo and posts the message. call returns the record once the upload is started, before the
 * outcome is known.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.media.bean.PhotoIdBeanFactory;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.enumeration.UploadPhotoResultState;
import com.taobao.cun.bundle.foundation.media.ui.model.UploadPhotoRecord;
import com.taobao.cun.bundle.foundation.media.ui.model.UploadPhotoResultModel;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;
import com.taobao.cun.bundle.foundation.network.upload.AusResultModel;
import com.taobao.cun.bundle.foundation.network.upload.UploadCallback;
import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.util.concurrent.Callable;

public final class PhotoUploadTask implements UploadCallback, Callable<UploadPhotoRecord> {

    private final Handler handler;

    private final UploadPhotoRecord photoModel;

    /**
     * Set by upload only after parsing succeeds; notifyResult reads it to remove the temp file, so
     * it stays null for a name that cannot be parsed.
     */
    private IPhotoIdBean photoId;

    @Override
    public UploadPhotoRecord call() throws Exception {
        return upload();
    }

    public PhotoUploadTask(@NonNull Handler handler, @NonNull UploadPhotoRecord photoModel) {
        this.handler = handler;
        this.photoModel = photoModel;
    }

    public UploadPhotoRecord upload() throws Exception{
        //获取photoId
        try {
            photoId = PhotoIdBeanFactory.parse(photoModel.getFileName());
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            //Model中的PhotoId不合法，报告错误并终止Task
            notifyResult(null, null, 1002, "PhotoId 格式非法");
            return photoModel;
        }
        //判断PhotoId必须指向本地的扩展文件存储
        if (!ExPhenixSchemeType.belongsToFilePhotoId(photoModel.getFileName())) {
            //非exFile，报告错误并终止Task的执行
            notifyResult(null, null, 1003, "上传任务仅限于本地图片");
            return photoModel;
        }
        // The path comes from the parsed id only after the scheme check passes; an empty path is
        // reported as storage error 1002.
        String photoFilePath = photoId.getPhotoFullPathInExFileDir(null);
        if (TextUtils.isEmpty(photoFilePath)) {
            notifyResult(null, null, 1002, "存储异常");
            return photoModel;
        }
        //判断photo本地文件是否存在
        File photoFile = new File(photoFilePath);
        // isFile is already false for a missing path, so a missing file and a directory both end
        // here with 1002.
        if (!photoFile.isFile() || !photoFile.exists()) {
            //这种情况视为PhotoId无效
            notifyResult(null, null, 1002, "存储异常");
            return photoModel;
        }
        //判断PhotoFile文件格式是否是可解码的图片文件
        BitmapFactory.Options options = PhotoBitmapUtils.readBoundsFromFile(photoFile);
        // A null options object, or a width or height of -1, means the file cannot be read as an
        // image, giving error 1005.
        if (options == null || options.outHeight == -1 || options.outWidth == -1) {
            //图片文件格式错误
            notifyResult(null, null, 1005, "图片文件格式非法");
            return photoModel;
        }
        /**************至此已经通过了所有的基础判断，Task开始执行****************/
        //设置上传文件在OSS上生成的路径
        photoModel.setPath(FileNameGenerator.generateName(photoFile));
        //设置上传文件图片的宽和高属性
        photoModel.setOffset(options.outWidth, options.outHeight);
        //调用上传接口
        NetworkClient client = BundlePlatform.getService(NetworkClient.class);
        // The extension is passed as .jpg for every file; the outcome arrives later through
        // onSuccess, onFailure or onWait.
        client.uploadFile(new AusFileInfo(photoModel.getPath(), photoFile.getAbsolutePath(), ".jpg"), this);
        return photoModel;
    }

    @Override
    public void onSuccess(@NonNull AusFileInfo uploadFile, @NonNull AusResultModel result) {
        // Code 5000 has no effect here, because a non-empty URL or file id selects the success
        // branch of notifyResult.
        notifyResult(result.getFileUrl(), result.getOssFileId(), 5000, null);
    }

    @Override
    public void onStart(@NonNull AusFileInfo uploadFile) {
        //不处理该事件
    }

    @Override
    public void onProgress(@NonNull AusFileInfo uploadFile, int percent) {
        //不处理该事件
    }

    @Override
    public void onPause(@NonNull AusFileInfo uploadFile) {
        //不处理该事件
    }

    @Override
    public void onCancel(@NonNull AusFileInfo uploadFile) {
        //不处理该事件
    }

    @Override
    public void onResume(@NonNull AusFileInfo uploadFile) {
        //不处理该事件
    }

    @Override
    public void onFailure(@NonNull AusFileInfo uploadFile, String taskId,
                          String errorCode, String errorMessage) {
        //上传任务失败
        int errCode;
        try {
            // A numeric code such as "4001" passes through as 4001; any non-numeric code falls
            // back to 5000.
            errCode = Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            CunLogger.logStackTrace(e);
            errCode = 5000;
        }
        notifyResult(null, null, errCode, errorMessage);
    }

    /**
     * A wait event is reported as a failed upload with code 5000 and a cancellation message.
     */
    @Override
    public void onWait(@NonNull AusFileInfo uploadFile) {
        //该任务已经被cancel
        notifyResult(null, null, 5000, "任务被取消");
    }
    /**
     * 上传流程结束的收尾工作 （发出结果回调或错误回调）
     */
    private void notifyResult(String objectId, String objectKey, int errCode, String errMsg) {
        //删除Temp缓存文件
        if (photoId != null) {
            // Runs for every outcome, including early rejections that happen after the id was
            // parsed.
            photoId.removeTempPhotoInExFileDir(null);
        }
        //组织结果上报
        UploadPhotoResultModel.Builder builder;
        // Success depends on the URL or OSS id, not on errCode: an onSuccess with both empty
        // produces a FAIL model with code 5000 and a null message.
        if (!TextUtils.isEmpty(objectId) || !TextUtils.isEmpty(objectKey)) {
            builder = new UploadPhotoResultModel.Builder(photoModel.getWidth(), photoModel.getHeight(),
                            UploadPhotoResultState.SUCCESS);
            builder.setUrl(objectId).setOssFileId(objectKey).setPhotoFileSize(photoModel.getTimestamp())
                   .setWidth(photoModel.getOffsetX()).setHeight(photoModel.getOffsetY());
        } else {
            builder = new UploadPhotoResultModel.Builder(photoModel.getWidth(), photoModel.getHeight(),
                            UploadPhotoResultState.FAIL);
            builder.setErrCode(errCode).setErrMsg(errMsg);
        }
        UploadPhotoResultModel result = builder.build();
        Message msg = handler.obtainMessage(1004);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Key_UploadPhotoResult", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
