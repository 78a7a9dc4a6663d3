/*
 * Previews a linked file. run() validates the link, name and extension, derives a MIME type, then
 * either hands a directly viewable type to the media service or opens a cached copy, downloading
 * one through DownloadTask if needed. Every listener call and file open is posted to the main
 * looper through small Runnable classes, which read this object's fields via the static accessors.
 * As the DownloadListener, it receives worker-thread events and reposts them. At start, the
 * LocationListener receives a CancelCallback that can stop the download.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.bundle.foundation.media.MediaResources;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.bundle.foundation.storage.FileStorage;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.network.ExecutorManager;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 文件预览：可直接查看的类型交给媒体服务预览，其余类型先下载到本地缓存再打开。
 */
public class FilePreviewer implements DownloadTask.DownloadListener, Runnable {

    public static transient volatile IpChange $ipChange;

    /**
     * Held softly so a pending preview does not keep the Context alive; openFile and
     * OpenFileRunnable do nothing once it has been cleared.
     */
    private final SoftReference<Context> contextRef;
    /**
     * Captured at construction so error strings can still be resolved after the Context is gone.
     */
    private final Resources resources;
    private final String link;
    @NonNull
    private final FileIdType fileIdType;
    @NonNull
    private final String cacheDir;
    @NonNull
    private final String  fileName;
    private final String extension;
    /**
     * Stays at this default until run() sets it from the extension; openFile passes it to the
     * viewer, so run() must come first.
     */
    private String mimeType = "*/*";
    private final FileStorage storage;
    private long expectedLength;

    /**
     * Null means no events are reported. Every posting method checks it except onSuccess, whose
     * SuccessRunnable checks it itself.
     */
    @Nullable
    private final LocationListener callback;
    private final PhotoPicker mediaService = BundlePlatform.getService(PhotoPicker.class);

    /**
     * All listener calls and file opens go through this main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only when a download starts; StartRunnable wraps it in the CancelCallback handed to the
     * listener.
     */
    private DownloadTask downloadTask;

    /**
     * The static accessors let the separate Runnable classes read this object's private state;
     * each returns its field as is.
     */
    public static SoftReference getContextRef(FilePreviewer previewer) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (SoftReference) ipChange.ipc$dispatch("a.(Lcnj;)Ljava/lang/ref/SoftReference;", new Object[]{previewer});
        }

        return previewer.contextRef;
    }

    /**
     * Runs openFile on the calling thread; OpenLocalFileRunnable and SuccessRunnable call it from
     * the main looper.
     */
    public static void dispatchOpenFile(FilePreviewer previewer, String target) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcnj;Ljava/lang/String;)V", new Object[]{previewer, target});
            return;
        }

        previewer.openFile(target);
    }

    public static String getLink(FilePreviewer previewer) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Lcnj;)Ljava/lang/String;", new Object[]{previewer});
        }

        return previewer.link;
    }

    public static FileIdType getFileIdType(FilePreviewer previewer) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (FileIdType) ipChange.ipc$dispatch("c.(Lcnj;)Lcom/taobao/cun/bundle/foundation/media/enumeration/FileIdType;",
                    new Object[]{previewer});
        }

        return previewer.fileIdType;
    }

    public static String getCacheDir(FilePreviewer previewer) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.(Lcnj;)Ljava/lang/String;", new Object[]{previewer});
        }

        return previewer.cacheDir;
    }

    public static PhotoPicker getMediaService(FilePreviewer previewer) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (PhotoPicker) ipChange.ipc$dispatch("e.(Lcnj;)Lcom/taobao/cun/bundle/foundation/media/n;",
                    new Object[]{previewer});
        }

        return previewer.mediaService;
    }

    public static DownloadTask getDownloader(FilePreviewer previewer) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (DownloadTask) ipChange.ipc$dispatch("f.(Lcnj;)Lcni;", new Object[]{previewer});
        }

        return previewer.downloadTask;
    }

    public static LocationListener getCallback(FilePreviewer previewer) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (LocationListener) ipChange.ipc$dispatch("g.(Lcnj;)Lclo;", new Object[]{previewer});
        }

        return previewer.callback;
    }

    public static Resources getResources(FilePreviewer previewer) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (Resources) ipChange.ipc$dispatch("h.(Lcnj;)Landroid/content/res/Resources;", new Object[]{previewer});
        }

        return previewer.resources;
    }

    public FilePreviewer(@NonNull Context context, @Nullable String link,
                         @NonNull String fileName, @NonNull String extension, @NonNull String cacheDir, @NonNull FileIdType fileIdType,long expectedLength,
                         @Nullable LocationListener callback) {
        this.contextRef = new SoftReference<>(context);
        this.resources = context.getResources();
        this.link = link;
        this.fileName = fileName;
        // Normalized once here; run() rejects an empty result and builds the MIME lookup key from
        // it.
        this.extension = FileTypes.normalizeExtension(extension);
        this.cacheDir = cacheDir;
        this.fileIdType = fileIdType;
        this.expectedLength = expectedLength;
        this.callback = callback;

        // Each previewer builds its own storage for the module "PreviewFile", with size values of
        // 10485760 (10 × 1024 × 1024) for internal storage and 104857600 (100 × 1024 × 1024) for
        // external storage.
        StorageProvider provider = BundlePlatform.getService(StorageProvider.class);
        ModuleStorageConfig.Builder cfgBuilder = new ModuleStorageConfig.Builder();
        ModuleStorageConfig config = cfgBuilder.setIsolation(false)
                .setVisible(true)
                .setEncrypted(false)
                .setModuleName("PreviewFile")
                .setMaxInternalSize2(10485760L)
                .setMaxExternalSize(104857600L)
                .build();
        this.storage = provider.createFileStorage(config);
    }

    /**
     * Checks run in order: link, then name and extension, then MIME type. Each failure is reported
     * with code 1001 and its own message string.
     */
    @Override
    public void run() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        if (TextUtils.isEmpty(link)) {
            postErrorResource(1001, MediaResources.string.cun_media_previewfile_invalid_filelink);
            return;
        }

        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(extension)) {
            postErrorResource(1001, MediaResources.string.cun_media_previewfile_invalid_filename);
            return;
        }

        // extension is non-empty here, so an extension of pdf becomes the lookup key ".pdf". An
        // unknown type gives an empty MIME type and fails with 1001.
        String ext = TextUtils.isEmpty(extension) ? "" : "." + extension;
        mimeType = FileTypes.mimeTypeOf(ext);
        if (TextUtils.isEmpty(mimeType)) {
            postErrorResource(1001, MediaResources.string.cun_media_previewfile_invalid_filetype);
            return;
        }

        // Directly viewable types skip storage and download entirely; the media service shows them
        // from the link.
        if (FileTypes.isDirectlyViewable(mimeType)) {
            launchViewer();
            return;
        }

        startDownload();
    }

    /**
     * Posts OpenFileRunnable; no listener call is made on this path.
     */
    private void launchViewer() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        mainHandler.post(new OpenFileRunnable(this));
    }

    private void startDownload() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }

        // On a cache hit, the stored path is opened with no listener calls at all.
        if (this.storage.exists2(fileName, null, extension)) {
            String target = this.storage.readText(fileName, null, extension);
            if (!TextUtils.isEmpty(target)) {
                File file = new File(target);
                if (file.exists() && file.isFile()) {
                    mainHandler.post(new OpenLocalFileRunnable(this, file));
                    return;
                }
            }
        }

        // Arguments map cacheDir to the task's resourceId, fileName to its cacheKey and extension
        // to its fileName. That is why the cache lookup above uses (fileName, extension) as its
        // keys. This previewer is the listener.
        downloadTask = new DownloadTask(link, cacheDir, fileIdType, storage, fileName, extension, expectedLength, this);
        // Runs on the shared pool, so every DownloadListener method below arrives on a worker
        // thread.
        ExecutorManager.getInstance().getThreadPool().submit(downloadTask);
    }

    /**
     * Posts StartRunnable, which gives the listener a CancelCallback for the current downloadTask.
     * DownloadTask fires this only on its first attempt.
     */
    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        if (callback != null) {
            mainHandler.post(new StartRunnable(this));
        }
    }

    /**
     * One post is made per chunk read; a 1048576-byte body read in full 1024-byte chunks gives
     * 1024 posts.
     */
    @Override
    public void onProgress(long progress, long max) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(JJ)V", new Object[]{this, new Long(progress), new Long(max)});
            return;
        }

        if (callback != null) {
            mainHandler.post(new ProgressRunnable(this, progress, max));
        }
    }

    /**
     * Posted even without a listener, so the downloaded file is still opened; SuccessRunnable does
     * its own null check.
     */
    @Override
    public void onSuccess(@NonNull File target) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/io/File;)V", new Object[]{this, target});
            return;
        }

        mainHandler.post(new SuccessRunnable(this, target));
    }

    /**
     * Error codes 1010 to 1013 from DownloadTask arrive here and are posted as
     * CancelThenErrorRunnable, which calls onStart before onError.
     */
    @Override
    public void onError(int code, String message) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), message});
            return;
        }

        if (this.callback != null) {
            mainHandler.post(new CancelThenErrorRunnable(this, code, message));
        }
    }

    /**
     * Posts CancelRunnable, which reports code 1003 with the cancel message.
     */
    @Override
    public void onCancel() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        if (callback != null) {
            mainHandler.post(new CancelRunnable(this));
        }
    }

    /**
     * Tries a viewer with the MIME type from run(). When that returns false, it falls back to
     * FileNameGenerator.openFile with no type. A cleared Context makes this do nothing.
     */
    private void openFile(@NonNull String target) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, target});
            return;
        }

        final Context context = contextRef.get();
        if (context != null && !FileNameGenerator.openFileWithMimeType(context, target, mimeType)) {
            FileNameGenerator.openFile(context, target);
        }
    }

    /**
     * Resolves resId through the stored Resources, then posts it the same way postError does.
     */
    private void postErrorResource(int code, int resId) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(code), new Integer(resId)});
            return;
        }

        postError(code, resources.getString(resId));
    }

    /**
     * Called only for the validation failures in run(); it posts ErrorRunnable, so the listener
     * gets onError without onStart.
     */
    private void postError(int code, String message) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), message});
            return;
        }

        if (callback != null) {
            mainHandler.post(new ErrorRunnable(this, code, message));
        }
    }

    /**
     * The Cancelable given to the listener at start. cancel() only sets the task's flag; the
     * download reacts at its next check, and FilePreviewer then posts CancelRunnable.
     */
    public static class CancelCallback implements Cancelable {

        public static transient volatile IpChange $ipChange;

        private final DownloadTask task;

        /**
         * The OpenFileRunnable argument is ignored; StartRunnable passes null.
         */
        public CancelCallback(DownloadTask task, OpenFileRunnable ignored) {
            this(task);
        }

        private CancelCallback(@NonNull DownloadTask task) {
            this.task = task;
        }

        @Override
        public void cancel() {
            IpChange ipChange = $ipChange;

            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

            task.cancel();
        }
    }
}
