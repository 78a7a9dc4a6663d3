/*
 * Implements PhotoPicker by funnelling each overload into one full-argument method per operation.
 * Photo selection validates the count, clamps the size to MAX_PHOTO_SIZE and opens a popup window.
 * Display and cancel go straight to the shared PhotoLoader. getPhoto validates the ID and the
 * result bitset, parses the ID into a bean and submits a PhotoLoadRequest to the shared thread
 * pool. Fetching and uploading hand off to FetchPhotosTask and UploadPhotoManager. Bad input
 * throws only when RuntimeConfig reports a debug run; otherwise the call returns quietly.
 */
package com.taobao.cun.bundle.foundation.media;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;
import com.taobao.cun.bundle.foundation.media.bean.PhotoIdBeanFactory;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.bean.photoprocessor.PhotoProcessConfig;
import com.taobao.cun.bundle.foundation.media.enumeration.GetPhotoResultType;
import com.taobao.cun.bundle.foundation.media.model.PhotoPlaceholder;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;
import com.taobao.cun.bundle.foundation.media.ui.PreviewPhotoActivity;
import com.taobao.cun.bundle.foundation.media.ui.SelectPhotoPopupWindow;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.util.CunLogger;
import com.taobao.phenix.request.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import unnamed.ActivityResultHost;
import unnamed.Callback;
import unnamed.FetchPhotosTask;
import unnamed.ImageLoadListener;
import unnamed.MediaCallback;
import unnamed.PhotoLoadRequest;
import unnamed.PhotoLoader;
import unnamed.RuntimeConfig;
import unnamed.ResultCallback;
import unnamed.UploadCallback;
import unnamed.UploadPhotoManager;

public final class PhotoPickerImpl implements PhotoPicker {
    /**
     * Shared pool that runs photo load and fetch tasks off the calling thread.
     */
    private final ExecutorService executor = ExecutorManager.getInstance().getThreadPool();
    /**
     * Process-wide singletons, taken once per instance: the upload manager and the image loader.
     */
    private final UploadPhotoManager tfsClient = UploadPhotoManager.getInstance();
    private final PhotoLoader photoDisplayer = PhotoLoader.getInstance();

    @Override
    public <Activity_T extends Activity & ActivityResultHost> void selectPhotos(
            @NonNull Activity_T activity, int maxPhotoCount, @Nullable PhotoSize maxPhotoSize,
            @NonNull UploadCallback selectPhotoCallback) {
        // Forwards with selection mode 0.
        selectPhotos(activity, maxPhotoCount, maxPhotoSize, 0, selectPhotoCallback);
    }

    @Override
    public <Activity_T extends Activity & ActivityResultHost> void selectPhotos(
            @NonNull Activity_T activity, int maxPhotoCount, @Nullable PhotoSize maxPhotoSize,
            int selectPhotoMode, @NonNull UploadCallback selectPhotoCallback) {
        // A non-positive count throws in a debug run; otherwise the call returns without showing
        // anything or calling the callback.
        if (maxPhotoCount <= 0) {
            if (RuntimeConfig.isDebugRunning()) {
                throw new IllegalArgumentException(String.format(Locale.getDefault(), "the parameter maxCount [%1$d] must be a positive integer!", maxPhotoCount));
            } else {
                return;
            }
        }
        // Each dimension is clamped on its own: null becomes 2000x2000, and 3000x1500 becomes
        // 2000x1500. A size within both limits is kept as the same object.
        if (maxPhotoSize == null) {
            maxPhotoSize = MediaConstants.MAX_PHOTO_SIZE;
        } else if (maxPhotoSize.width > MediaConstants.MAX_PHOTO_SIZE.width || maxPhotoSize.height > MediaConstants.MAX_PHOTO_SIZE.height) {
            maxPhotoSize = new PhotoSize(Math.min(maxPhotoSize.width, MediaConstants.MAX_PHOTO_SIZE.width), Math.min(maxPhotoSize.height, MediaConstants.MAX_PHOTO_SIZE.height));
        }

        // maxPhotoSize can no longer be null here, so only checkLegal decides. An illegal size
        // follows the same rule: throw in a debug run, return in release.
        if (maxPhotoSize != null && !maxPhotoSize.checkLegal()) {
            if (RuntimeConfig.isDebugRunning()) {
                throw new IllegalArgumentException("the parameter " + maxPhotoSize.toString() + " is illegal!");
            } else {
                return;
            }
        }

        // The popup gets the count, the clamped size, the mode and the callback before it is shown
        // at the bottom of the screen.
        final SelectPhotoPopupWindow<Activity_T> window = new SelectPhotoPopupWindow<>(activity);
        window.setParam(maxPhotoCount, maxPhotoSize, selectPhotoMode, selectPhotoCallback);
        window.showAtBottomOnScreen();
    }

    @Override
    public void displayPhoto(@NonNull String photoId, @NonNull View imageView) {
        // The short overloads fill unused slots with null and all end in the six-argument form.
        displayPhoto(photoId, imageView, null, null, null, null);
    }

    @Override
    public void displayPhoto(@NonNull String photoId, @NonNull View imageView, @NonNull PhotoPlaceholder placeHolder) {
        displayPhoto(photoId, imageView, null, null, placeHolder, null);
    }

    @Override
    public void displayPhoto(@NonNull String photoId, @NonNull View imageView, @Nullable PhotoSize maxPhotoSize, @NonNull PhotoPlaceholder placeHolder) {
        // The caller's size lands in the targetPhotoSize slot, which is the one the loader reads.
        // The same holds for the listener overload below.
        displayPhoto(photoId, imageView, null, maxPhotoSize, placeHolder, null);
    }

    @Override
    public void displayPhoto(@NonNull String photoId, @NonNull View imageView, @NonNull ImageLoadListener imageLoadListener) {
        displayPhoto(photoId, imageView, null, null, null, imageLoadListener);
    }

    @Override
    public void displayPhoto(@NonNull String photoId, @NonNull View imageView, @Nullable PhotoSize maxPhotoSize, @NonNull ImageLoadListener imageLoadListener) {
        displayPhoto(photoId, imageView, null, maxPhotoSize, null, imageLoadListener);
    }

    @Override
    public void displayPhoto(@NonNull String photoId, @NonNull View imageView,
                             @Nullable PhotoSize maxPhotoSize, @Nullable PhotoSize targetPhotoSize,
                             @Nullable PhotoPlaceholder placeHolder, @Nullable ImageLoadListener imageLoadListener) {//todo 放到线程池执行吗？
        // Loading starts on the calling thread; of the two sizes, only targetPhotoSize reaches the
        // loader.
        photoDisplayer.load(photoId, imageView, targetPhotoSize, placeHolder, imageLoadListener);
    }

    @Override
    public void cancelLoad(View imageView) {
        photoDisplayer.cancel(imageView);
    }

    @Override
    public void getPhoto(@NonNull String photoId, int resultType,
                         @NonNull Callback<GetPhotoResult> callback) {
        // Defaults to no size limits and cacheable false.
        getPhoto(photoId, null, null, resultType, false, callback);
    }

    @Override
    public void getPhoto(@NonNull String photoId, int resultType, boolean cacheable,
                         @NonNull Callback<GetPhotoResult> callback) {
        getPhoto(photoId, null, null, resultType,
                 cacheable, callback);
    }

    @Override
    public void getPhoto(@NonNull String photoId, @Nullable PhotoSize maxPhotoSize,
                         @Nullable PhotoSize targetPhotoSize, int resultType,
                         final boolean cacheable, @NonNull final Callback<GetPhotoResult> callback) {
        // An empty or null ID throws in a debug run; in release the method returns and the
        // callback is never invoked.
        if (TextUtils.isEmpty(photoId)) {
            if (RuntimeConfig.isDebugRunning()) {
                throw new NullPointerException("the parameter mPhotoId shouldn't be null!");
            } else {
                return;
            }
        }
        // resultType is a bitset of GetPhotoResultType flags. A set that fails the check is
        // rejected, and otherwise only the legal bits are kept.
        if (!GetPhotoResultType.checkResultTypesBitSet(resultType)) {
            if (RuntimeConfig.isDebugRunning()) {
                throw new IllegalArgumentException("the parameter mResultTypeBitset " + Integer.toBinaryString(resultType) + " don't set legally!");
            } else {
                return;
            }
        }
        resultType = GetPhotoResultType.filterLegalResultTypesBitSet(resultType);

        final IPhotoIdBean bean = parsePhotoId(photoId, maxPhotoSize, targetPhotoSize);

        // 判断生成的Bean的是否合法
        if (null == bean) {
            // An unparsable ID is reported synchronously on the calling thread, with code 1000 and
            // the filtered result bitset.
            callback.onComplete(new GetPhotoResult.GetPhotoResultBuilder(resultType).setResult(MediaConstants.ILLEGAL_PHOTO_ID_CODE, "PhotoId非法").build());
            return;
        }
        // 获取PhotoId方案支持的图片数据类型
        final int requestType = bean.getPhotoIdScheme().filterGetPhotoResultTyptBitSet(resultType);

        // The ID's scheme first narrows the bitset to the types it can supply, and the request
        // carries that narrowed set. The load runs on the pool, and the callback is handed to the
        // request rather than invoked here.
        executor.submit(new PhotoLoadRequest(RuntimeConfig.getApplication(), bean, requestType, cacheable, callback));
    }

    @Override
    public void previewPhoto(@NonNull Context context, @NonNull String photoId) {
        // A single ID is wrapped in a one-element list and previewed at index 0. An empty ID
        // throws only in a debug run and otherwise does nothing.
        if (!TextUtils.isEmpty(photoId)) {
            final List<String> photoIds = new ArrayList<>();
            photoIds.add(photoId);
            previewPhotos(context, photoIds, 0);
        } else if (RuntimeConfig.isDebugRunning()) {
            throw new NullPointerException("the PhotoId shouldn't be null!");
        }

    }

    @Override
    public void previewPhotos(@NonNull Context context, @NonNull List<String> photoIds, int currentIndex) {
        // The index must lie in [0, size): with three IDs, 3 is rejected, and an empty list
        // rejects every index. An index out of range throws in a debug run and is ignored in
        // release.
        if (currentIndex < 0 || currentIndex >= photoIds.size()) {
            if (RuntimeConfig.isDebugRunning()) {
                throw new IllegalArgumentException(String.format(Locale.getDefault(), "the current index must be >= 0 && < %1$d", photoIds.size()));
            }
        } else {
            // The preview activity is started from the given context with the full ID list and the
            // start index.
            context.startActivity(PreviewPhotoActivity.createIntent(context, photoIds, currentIndex));
        }
    }

    @Override
    public void fetchPhoto(@NonNull String photoId,
                           @Nullable ResultCallback<Object> callback) {
        // In release, an empty ID is answered with onSuccess(null) when a callback exists.
        if (TextUtils.isEmpty(photoId)) {
            if (RuntimeConfig.isDebugRunning()) {
                throw new IllegalArgumentException("the PhotoId shouldn't be null!");
            } else if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            final List<String> list = new ArrayList<>();
            list.add(photoId);
            fetchPhotos(list, callback);
        }
    }

    @Override
    public void fetchPhotos(@NonNull List<String> photoIds,
                            @Nullable ResultCallback<Object> callback) {
        // An empty list with a callback gets onSuccess(null) at once. An empty list without a
        // callback still falls through and submits a task.
        if (photoIds.size() == 0 && callback != null) {
            callback.onSuccess(null);
        } else {
            executor.submit(new FetchPhotosTask(RuntimeConfig.getApplication(),
                                                photoIds, callback));
        }
    }

    @Override
    public int uploadToTfs(@NonNull List<String> photoIds, @NonNull String tfsSpaceName, @NonNull MediaCallback callback) {
        // Returns whatever uploadPhotos returns. An empty space name gives -1 in release and
        // throws in a debug run.
        if (!TextUtils.isEmpty(tfsSpaceName)) {
            return tfsClient.uploadPhotos(photoIds, tfsSpaceName, callback);
        } else if (RuntimeConfig.isDebugRunning()) {
            throw new NullPointerException("the parameter TFS space name shouldn't be null!");
        } else {
            return -1;
        }
    }

    @Override
    public void setUploadLimit(  int upLimit) {
        // Forwards the value to the upload manager's cancelTask.
        tfsClient.cancelTask(upLimit);
    }

    @Nullable
    private static IPhotoIdBean parsePhotoId(@NonNull String photoId,
                                             @Nullable PhotoSize maxPhotoSize,
                                             @Nullable PhotoSize targetPhotoSize) {
        // Parses the ID with the image library's request parser, whose fields are read below.
        final d urlParser = d.c(photoId);

        // 用户没有手动设置maxPhotoSize，有parsePhotoId传来的值。把这个值赋给参数
        if (maxPhotoSize == null && urlParser.b() && urlParser.i) {
            // Reached only when the caller passed no max size and both b() and i hold; the parsed
            // f and g then become the max size.
            maxPhotoSize = new PhotoSize(urlParser.f, urlParser.g);
        }
        final PhotoProcessConfig.Builder builder = new PhotoProcessConfig.Builder();
        // A null size is simply not set on the builder.
        if (targetPhotoSize != null) {
            builder.setTargetSize(targetPhotoSize);
        }
        if (maxPhotoSize != null) {
            builder.setMaxSize(maxPhotoSize);
        }

        // The parsed request travels with the config into the factory.
        builder.setRequest(urlParser);
        IPhotoIdBean bean = null;
        // Any exception from the factory is logged and turns into null, which getPhoto reports as
        // an illegal photo ID.
        try {
            bean = PhotoIdBeanFactory.parseWithConfig(photoId, builder.build());
        } catch (final Exception e) {
            CunLogger.logStackTrace(e);
        }
        return bean;
    }
}
