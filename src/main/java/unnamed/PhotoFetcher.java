/*
 * Resolves a photo id to a local file path and, when the flags ask for it, an H5 data string,
 * downloading a remote photo first if no local copy exists. When the flags include a local scheme,
 * onMainResult or onWorkerResult stores the builder and runs run(); otherwise the builder goes
 * straight to parent or callback. A missing file starts a preload. The preload reports back
 * through PhotoDownloadCallback to onDownloadResult, which sets completed and submits run() again.
 * Results go to parent when there is one, else to callback through handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;
import com.taobao.cun.bundle.foundation.media.bean.Result;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.enumeration.GetPhotoResultType;
import com.taobao.cun.network.ExecutorManager;

import java.io.File;
import java.util.Collections;

/**
 * 对PhotoId解析：获取文件的绝对路径、BASE64数据的请求开启下载。
 */
public class PhotoFetcher extends PhotoResultHandler implements Runnable {
    @Nullable
    private Bitmap bitmap;
    /**
     * The shared result being filled; it is stored before run() starts and read later by
     * NotifyResultTask and onDownloadResult.
     */
    private GetPhotoResult.GetPhotoResultBuilder builder;
    /**
     * Becomes true once a download finishes, so a second miss in resolvePhoto fails instead of
     * downloading again.
     */
    private boolean completed = false;

    /**
     * Static accessors that let the task and listener classes reach private state.
     */
    public static GetPhotoResult.GetPhotoResultBuilder getResultBuilder(PhotoFetcher fetcher) {
        return fetcher.builder;
    }

    public static void dispatchDownloadResult(PhotoFetcher fetcher, DownloadResult result) {
        fetcher.onDownloadResult(result);
    }

    public PhotoFetcher(
        @Nullable PhotoResultHandler parent,
        @NonNull IPhotoIdBean photoId,
        int resultFlags,
        @NonNull Handler handler) {
        super(parent, photoId, resultFlags, handler);
    }

    @Override
    public void onMainResult(@NonNull GetPhotoResult.GetPhotoResultBuilder builder) {
        // Main-thread entry: local-scheme work is moved to the thread pool.
        if (LocalSchemeChecker.isSupported(resultFlags)) {
            this.builder = builder;
            ExecutorManager.getInstance().getThreadPool().submit(this);
        } else {
            if (parent != null) {
                parent.onMainResult(builder);
            } else {
                if (callback != null) {
                    callback.onPhotoResult(builder.build());
                }
            }
        }
    }

    @Override
    public void onWorkerResult(@NonNull GetPhotoResult.GetPhotoResultBuilder builder) {
        // Here run() is called on the calling thread, while a result for a top-level callback is
        // posted to handler.
        if (LocalSchemeChecker.isSupported(resultFlags)) {
            this.builder = builder;
            run();
        } else {
            if (parent != null) {
                parent.onWorkerResult(builder);
            } else {
                if (callback != null) {
                    handler.post(new DeliverResultTask(this, builder));
                }
            }
        }
    }

    @WorkerThread
    @Override
    public void run() {
        // Ids from the media library are rejected with code 10000 before any file lookup.
        if (ExPhenixSchemeType.MEDIA == photoId.getPhotoIdScheme()) {
            // 本地文件id不能加载媒体库中的内容
            builder.setResult(10000,
                              "系统扫描媒体数据库不支持获取文件路径以及H5String");
            postResult();
            return;
        }
        Result<String> result = resolvePhoto(completed);
        // a download was started; run() is submitted again once it finishes
        if (!result.success && result.errorCode == 1) {
            return;
        }

        if (!result.success) {
            builder.setResult(result.errorCode, result.errorMessage);
            postResult();
            return;
        }

        if (GetPhotoResultType.FILEPATH.isSupport(resultFlags)) {
            builder.setFilePath(result.value);
        }

        if (GetPhotoResultType.H5STRING.isSupport(resultFlags)) {
            builder.setH5String(BitmapUriHelper.encodeToDataUri(result.value, bitmap));
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (parent != null) {
            parent.onWorkerResult(builder);
        } else {
            postResult();
        }
    }

    /**
     * Passes builder to parent on this thread, or posts it to handler for a top-level fetcher.
     * With neither set, nothing is delivered.
     */
    private void postResult() {
        if (parent != null) {
            parent.onWorkerResult(builder);
        } else if (callback != null) {
            handler.post(new NotifyResultTask(this));
        }
    }

    @NonNull
    private Result<String> resolvePhoto(final boolean completed) {
        // Checks run in this order. An existing regular file at the sized path wins. A local id
        // whose file is gone fails with 10004. A remote id after a finished download fails with
        // 1000. Otherwise a preload starts, and code 1 tells run() to wait.
        final String photoPath = photoId.getPhotoFullPathInExFileDir(photoId.getPhotoSize());
        if (!TextUtils.isEmpty(photoPath)) {
            final File file = new File(photoPath);
            if (file.exists() && file.isFile()) {
                return Result.of(photoPath);
            }
        }

        if (!ExPhenixSchemeType.belongsToRemotePhotoId(photoId.getOriginPhotoId())) {
            return Result.ofError(10004, "本地文件已被删除，无法加载");
        }

        if (completed) {
            return Result.ofError(1000, "网络加载失败");
        }

        final PreloadRequest task
            = ImageLoader.instance().preload(null,
                    Collections.singletonList(photoId.getOriginPhotoId()));
        task.setListener(new PhotoDownloadCallback(this));
        // The preload starts directly on the main thread, or is handed to handler through
        // StartRequestTask when called from any other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.start();
        } else {
            handler.post(new StartRequestTask(this, task));
        }
        return Result.ofError(1, "已发起网络请求，请稍候");
    }

    @MainThread
    private void onDownloadResult(@Nullable DownloadResult result) {
        // Set before run() is submitted again, so that run fails if the file is still missing.
        completed = true;
        if (result != null && result.success) {
            ExecutorManager.getInstance().getThreadPool().submit(this);
        } else if (result != null) {
            // 将结果设置到buidler里面
            dispatch(builder, resultFlags, GetPhotoResultType.FILEPATH,
                     10000,
                     "网络下载失败");
            dispatch(builder, resultFlags, GetPhotoResultType.H5STRING,
                     10000,
                     "网络下载失败");
            // A failed download is delivered from this thread, to parent.onMainResult or straight
            // to callback.
            if (parent != null) {
                parent.onMainResult(builder);
            } else if (callback != null) {
                callback.onPhotoResult(builder.build());
            }
        } else if (RuntimeConfig.isDebugRunning()) {
            throw new IllegalStateException();
        }
    }
}
