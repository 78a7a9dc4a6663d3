package com.taobao.cun.bundle.foundation.media;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;
import com.taobao.cun.bundle.foundation.media.model.PhotoPlaceholder;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

import java.util.List;

import unnamed.ActivityResultHost;
import unnamed.Callback;
import unnamed.ImageLoadListener;
import unnamed.MediaCallback;
import unnamed.ResultCallback;
import unnamed.UploadCallback;

/**
 * Entry point for picking, displaying, fetching, previewing and uploading photos identified by
 * PhotoId strings.
 */
public interface PhotoPicker {

    /**
     * 显示照相机，选择图片等
     * @param activity 从哪个activity显示
     * @param maxPhotoCount 最大照片数
     * @param maxPhotoSize 显示照片的最大宽高，没有设置，取2000，超过2000，取2000
     * @param selectPhotoCallback 回调
     */
    @MainThread
    <Activity_T extends Activity & ActivityResultHost> void selectPhotos(
            @NonNull Activity_T activity, int maxPhotoCount, @Nullable final PhotoSize maxPhotoSize,
            @NonNull UploadCallback selectPhotoCallback);

    /**
     * selectPhotoMode is passed straight to the popup; the four-argument overload uses mode 0.
     */
    @MainThread
    <Activity_T extends Activity & ActivityResultHost> void selectPhotos(
            @NonNull Activity_T activity, int maxPhotoCount, @Nullable final PhotoSize maxPhotoSize,
            int selectPhotoMode, @NonNull UploadCallback selectPhotoCallback);
    
    /**
     * 显示图片到指定imageView里
     * @param photoId 要显示的PhotoId
     * @param imageView 显示图片的imageView
     */
    void displayPhoto(@NonNull String photoId, @NonNull View imageView);

    /**
     * 显示图片到指定imageView里
     * @param photoId 要显示的PhotoId
     * @param imageView 显示图片的imageView
     */
    void displayPhoto(@NonNull String photoId, @NonNull View imageView, @NonNull ImageLoadListener imageLoadListener);

    /**
     * 显示图片到指定imageView里
     * @param photoId 要显示的PhotoId
     * @param imageView 显示图片的imageView
     * @param maxPhotoSize 要显示的PhotoId的尺寸
     */
    void displayPhoto(@NonNull String photoId, @NonNull View imageView,
                      @Nullable PhotoSize maxPhotoSize,
                      @NonNull ImageLoadListener imageLoadListener);

    /**
     * 显示图片到指定imageView里
     * @param photoId 要显示的PhotoId
     * @param imageView 显示图片的imageView
     * @param maxPhotoSize 要显示的PhotoId的原始尺寸
     * @param placeHolder 占位图（为了保证图片大小，最好占位图要和目标view大小一直，并且最好传个占位图，不至于出现大量空白）
     */
    void displayPhoto(@NonNull String photoId, @NonNull View imageView,
                      @Nullable PhotoSize maxPhotoSize,
                      @NonNull PhotoPlaceholder placeHolder);

    /**
     * 显示图片到指定imageView里
     * @param photoId 要显示的PhotoId
     * @param imageView 显示图片的imageView
     * @param placeHolder 占位图（为了保证图片大小，最好占位图要和目标view大小一直，并且最好传个占位图，不至于出现大量空白）
     */
    void displayPhoto(@NonNull String photoId, @NonNull View imageView,
                      @NonNull PhotoPlaceholder placeHolder);

    /**
     * All other displayPhoto overloads route here with a null maxPhotoSize; the implementation
     * uses only targetPhotoSize among the two sizes.
     */
    @Deprecated
    @MainThread
    void displayPhoto(@NonNull String photoId, @NonNull View imageView,
                      @Nullable PhotoSize maxPhotoSize, @Nullable PhotoSize targetPhotoSize,
                      @Nullable PhotoPlaceholder placeHolder, @Nullable ImageLoadListener imageLoadListener);

    /**
     * Cancels any pending load bound to this view; call it before reusing the view for another
     * photo.
     */
    void cancelLoad(View view);

    /**
     * 通过PhotoId获取PhotoId对应的一些信息（宽高，图片byte[],图片bitmap）
     * @param photoId 要获取图片的photoId
     * @param resultType 结果类型
     * @param cacheable 是否是可缓存
     * @param callback 获取成功，或失败的时候回调
     */
    @MainThread
    void getPhoto(@NonNull String photoId, int resultType, boolean cacheable,
                  @NonNull Callback<GetPhotoResult> callback);

    /**
     * 通过PhotoId获取PhotoId对应的一些信息（宽高，图片byte[],图片bitmap）
     * @param photoId 要获取图片的photoId
     * @param maxPhotoSize 要获取的PhotoId的原始尺寸
     * @param targetPhotoSize 得到的图片的尺寸，手机上有些不支持高宽比很大的图片
     * @param resultType 结果类型
     * @param callback 获取成功，或失败的时候回调
     * @param cacheable 是否是可缓存
     */
    @Deprecated
    @MainThread
    void getPhoto(@NonNull String photoId, @Nullable PhotoSize maxPhotoSize, @Nullable PhotoSize targetPhotoSize,
                  int resultType, boolean cacheable, @NonNull Callback<GetPhotoResult> callback);

    /**
     * 通过PhotoId获取PhotoId对应的一些信息（宽高，图片byte[],图片bitmap）
     * @param photoId 要获取图片的photoId
     * @param result 结果类型
     * @param callback 获取成功，或失败的时候回调
     */
    @MainThread
    void getPhoto(@NonNull String photoId, int result,
                  @NonNull Callback<GetPhotoResult> callback);

    /**
     * 上传图片到TFS空间，
     * @param photoIds 图片数据的Id
     * @param tfsSpaceName 上传到哪个TFS
     * @param callback 上传成功，或失败回调
     */
    @MainThread
    int uploadToTfs(@NonNull List<String> photoIds, @NonNull String tfsSpaceName,
                     @NonNull MediaCallback callback);

    /**
     * An empty or null photoId gives onSuccess(null) in release builds and throws in debug builds.
     */
    @MainThread
    void fetchPhoto(@NonNull String photoId,
                    @Nullable ResultCallback<Object> callback);

    /**
     * An empty list reports onSuccess(null) at once when a callback exists; otherwise the work
     * runs on a pool thread.
     */
    @MainThread
    void fetchPhotos(@NonNull List<String> photoIds,
                     @Nullable ResultCallback<Object> callback);

    @MainThread
    void previewPhoto(@NonNull Context context, @NonNull String photoId);

    /**
     * currentIndex must lie in [0, size); out of range throws in debug builds and does nothing in
     * release builds.
     */
    @MainThread
    void previewPhotos(@NonNull Context context, @NonNull List<String> photoIds, int currentIndex);

    /**
     * The value is forwarded to the upload manager's cancelTask, not stored as a limit.
     */
    @MainThread
    void setUploadLimit(int upLimit);
}
