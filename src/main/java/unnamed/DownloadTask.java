/*
 * Downloads one URL into a FileStorage entry on a worker thread and reports start, progress,
 * success, error or cancel through a DownloadListener. run() clears old entries, streams the body
 * into a "tmp" entry, then copies it to the final entry and reads back its path. A non-200 first
 * response goes to the response-code processor, which restarts the task with a new URL through
 * onError(String) or ends it through onFinish(). cancel() only sets a flag that run() polls
 * between steps, and each poll that sees it set fires onCancel.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.bundle.foundation.media.processor.AbsResponseCodeProcessor;
import com.taobao.cun.bundle.foundation.storage.FileStorage;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 执行下载Task
 */
public class DownloadTask implements RetryUrlCallback, Runnable {

    /**
     * When non-null, each method here forwards its call to this handler with a descriptor key and
     * its arguments, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "cni";
    @NonNull
    private String url;
    @NonNull
    private final String resourceId;
    @NonNull
    private final FileIdType fileIdType;
    private final FileStorage storage;
    private final String cacheKey;
    private final String fileName;
    @NonNull
    private final DownloadListener listener;
    /**
     * Zero or less means unknown, and run() then takes the Content-Length; the final byte count
     * must equal this value exactly.
     */
    private long expectedLength;
    /**
     * Fetched once per task; when it is null, a non-200 response ends with 1011.
     */
    private final AbsResponseCodeProcessor processor = QrCodeProcessorManager.getInstance().getResponseCodeProcessor();
    /**
     * Volatile so that a cancel() from another thread is seen by the running download loop.
     */
    private volatile boolean cancelled = false;
    /**
     * True only on the first attempt: it gates onStart and the processor retry. onError(String)
     * clears it before resubmitting, so a retried run neither restarts the listener nor asks the
     * processor again.
     */
    private volatile boolean startPending = true;

    public DownloadTask(@NonNull String url, @NonNull String resourceId, @NonNull FileIdType fileIdType,  @NonNull FileStorage storage,
                 @NonNull String cacheKey, @NonNull String fileName, long expectedLength, @NonNull DownloadListener listener) {
        this.url = url;
        this.resourceId = resourceId;
        this.fileIdType = fileIdType;
        this.storage = storage;
        this.cacheKey = cacheKey;
        this.fileName = fileName;
        this.listener = listener;
        this.expectedLength = expectedLength;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        if (startPending) {
            listener.onStart();
        }

        // Removes the final and tmp entries so that leftovers from an earlier attempt are not
        // reused.
        storage.delete(cacheKey, null, fileName);
        storage.delete(cacheKey, null, "tmp");

        URL httpUrl;
        try {
            httpUrl = new URL(url);
        } catch (MalformedURLException e) {
            CunLogger.logStackTrace(e);
            listener.onError(1010, "URL地址非法");
            return;
        }

        // Polled after URL parsing and before connecting; on a cancelled task isCancelled has
        // already fired onCancel.
        if (isCancelled()) {
            return;
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
            conn.connect();
            int responseCode = conn.getResponseCode();

            Log.d(TAG, "ResponseCode-->" +responseCode);

            // 非200时交给响应码处理器，处理器通过本对象的回调重新提交或结束任务
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // Only the first attempt with a processor present gets a retry. A processor that
                // returns true owns the outcome and later calls onError(url) or onFinish().
                // Retried attempts, or a missing processor, end with 1011.
                if (startPending && processor != null) {
                    if (processor.process(responseCode, fileIdType, resourceId, this)) {
                        return;
                    }
                } else {
                    listener.onError(1011, "网络异常");
                    return;
                }
            }

            // Example: expectedLength 0 with a Content-Length of 2500 gives 2500. A missing header
            // gives -1, which no byte count can match, so the length check below reports 1012.
            if (expectedLength <= 0) {
                expectedLength = conn.getContentLength();
            }

            is = conn.getInputStream();
            // The body goes to the tmp entry first, so the final entry is written only by the copy
            // below, after the length check.
            os = storage.openOutput(cacheKey, null, "tmp");
            if (os == null) {
                listener.onError(1012, "存储异常");
                return;
            }

            long readBytes = 0;
            byte[] data = new byte[1024];
            int len;
            // Example: a 2500-byte body read as 1024, 1024 and 452 bytes reports progress 1024,
            // 2048 and 2500. Cancellation is polled after each chunk is written; returning there
            // leaves the tmp entry in place, and the finally block closes both streams.
            while ((len = is.read(data)) != -1) {
                readBytes += len;
                os.write(data, 0, len);
                if (isCancelled()) {
                    return;
                }
                listener.onProgress(readBytes, expectedLength);
            }

            // The output is closed before the length check and copy, so all written bytes are
            // flushed.
            IoUtils.closeQuietly(os);
            storage.deleteDir(cacheKey, null, "tmp");

            if (readBytes != expectedLength) {
                listener.onError(1012, "文件下载失败");
                return;
            }

            // Copies tmp to the final entry. The text stored under the final key is then read back
            // and used as the cached file's path, which must name an existing regular file before
            // onSuccess is called.
            boolean result = storage.copy(cacheKey, null, "tmp", fileName);
            if (result) {
                String target = storage.readText(cacheKey, null, fileName);
                if (TextUtils.isEmpty(target)) {
                    listener.onError(1012, "存储异常");
                    return;
                }

                File file = new File(target);
                if (!file.exists() || !file.isFile()) {
                    listener.onError(1012, "存储异常");
                    return;
                }

                listener.onSuccess(file);
            } else {
                listener.onError(1013, "文件下载失败");
            }
        } catch (IOException e) {
            CunLogger.logStackTrace(e);
            listener.onError(1011, "网络异常");
        } finally {
            IoUtils.closeQuietly(is, os);
        }
    }

    /**
     * 标记任务已取消，下载过程中会检查该标记。
     */
    public final void cancel() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // Only the flag is set; the download stops at its next isCancelled() poll, which then
        // fires onCancel.
        cancelled = true;
    }

    /**
     * Has a side effect: each call that finds the flag set fires listener.onCancel, so every
     * caller returns or skips its error report on a true result.
     */
    private boolean isCancelled() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this});
        }

        if (cancelled) {
            listener.onCancel();
        }

        return cancelled;
    }

    /**
     * RetryUrlCallback end with no replacement URL: reports 1013 unless the task was cancelled, in
     * which case isCancelled has already sent onCancel.
     */
    @Override
    public void onFinish() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        if (!isCancelled()) {
            listener.onError(1013, "有效URL获取失败");
        }
    }

    /**
     * RetryUrlCallback retry: swaps in the new URL, clears startPending and resubmits this same
     * task to the shared pool. run() then repeats from clearing storage without firing onStart
     * again.
     */
    @Override
    public void onError(@NonNull String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }

        if (!isCancelled()) {
            this.url = url;
            startPending = false;
            ExecutorManager.getInstance().getThreadPool().submit(this);
        }
    }

    /**
     * These callbacks arrive on the download thread; FilePreviewer reposts each one to the main
     * looper.
     */
    @WorkerThread
    public interface DownloadListener {
        void onStart();
        void onProgress(long progress, long max);
        void onSuccess(@NonNull File target);
        void onError(int code, String message);
        void onCancel();
    }
}
