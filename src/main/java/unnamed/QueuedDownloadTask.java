/*
 * Represents one queued download and performs it over HTTP with resume support. create assigns an
 * increasing id shared across all tasks and a file name derived from the url. DownloadManager then
 * calls download() on its queue thread, which checks the cache, opens the temp file, requests the
 * remaining byte range, appends the body and hands the file to FileCache.commitFile. The result
 * codes are 0 for success, 1 for cancelled, 2 for a bad response or any exception while
 * transferring, 3 for a file error and 4 for an md5 mismatch. notifyResult stores the final code
 * and calls whichever callback interface config.callback implements.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.ByteStreamUtils;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.FileHelper;
import com.taobao.cun.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class QueuedDownloadTask implements UploadTask {

    public static transient volatile IpChange $ipChange;

    /**
     * Shared by all tasks; getAndAdd gives each task a unique id, starting at 0.
     */
    private static AtomicInteger idCounter = new AtomicInteger();

    public String taskId;
    public String url, fileName;
    public DownloadConfig config;
    /**
     * Volatile because cancel may set it from any thread while download() polls it between reads.
     */
    public volatile boolean cancelled;
    public int retryCount;
    /**
     * -2 until download() starts, -1 while it runs, then the result code set by notifyResult.
     */
    public int status = -2;

    public static @Nullable
    QueuedDownloadTask create(String url, DownloadConfig config) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (QueuedDownloadTask) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcpt;)Lczj;", new Object[]{url, config});
        }

        if (StringUtils.isEmpty(url)) {
            return null;
        }
        QueuedDownloadTask task = new QueuedDownloadTask();
        task.taskId = String.valueOf(idCounter.getAndAdd(1));
        task.url = url;
        // The name may come out empty, in which case isDownloaded returns false and getTempFile
        // returns null.
        task.fileName = FileHelper.resolvePath(url);
        // A null config is replaced with defaults, so later code reads config fields without null
        // checks.
        task.config = config != null ? config : new DownloadConfig();
        return task;
    }

    @Override
    public String getTaskId() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return taskId;
    }

    @Override
    public void cancel() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        cancelled = true;
    }

    @Override
    public int getStatus() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return status;
    }

    @Override
    public File getFile() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (File) ipChange.ipc$dispatch("d.()Ljava/io/File;", new Object[]{this});
        }
        return FileCache.getInstance().getFile(url);
    }

    public boolean isCancelled() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this});
        }
        return cancelled;
    }

    public boolean canRetry() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this});
        }
        ++retryCount;
        // Each call counts one failed attempt, so it both records and checks; calling it twice per
        // failure would use up retries twice as fast.
        return (retryCount < config.maxRetryCount);
    }

    public boolean isResumable() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this});
        }
        // This flag is what DownloadManager uses to put the task at the front of the queue.
        return config.highPriority;
    }

    public int download() {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
            }
            if (cancelled)
                return 1;

            //1. check current state
            status = -1;
            // A cached copy that passes verification skips the request and counts as success.
            if (FileCache.getInstance().isDownloaded(this))
                return 0;

            //2. open the temp file
            File file = FileCache.getInstance().getTempFile(this);
            // Without breakpoint resume, any partial temp file is dropped so the transfer starts
            // from byte 0.
            if (!config.breakpointResume)
                FileHelper.deleteFile(file);

            long downloadedBytes = 0;
            RandomAccessFile accessFile;
            try {
                // Mode "rwd" writes file content to storage synchronously on every write, so bytes
                // already written remain for a later resume.
                accessFile = new RandomAccessFile(file, "rwd");
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                FileHelper.deleteFile(file);
                return 3;
            }
            try {
                // The existing length of the temp file is the resume offset.
                downloadedBytes = accessFile.length();
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                //Cannot read downloaded bytes, reset the ranged item
                try {
                    accessFile.setLength(0);
                } catch (Exception e1) {
                    CunLogger.logStackTrace(e);
                    return 3;
                }
            }
            //3.request the resource
            BufferedInputStream bis = null;
            HttpURLConnection httpConnection = null;
            try {
                URL url = new URL(this.url);
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setDoInput(true);
                httpConnection.setConnectTimeout(8 * 1000);
                httpConnection.setReadTimeout(5 * 1000);
                // Requests the bytes from the resume offset onward; with offset 0 this is
                // "bytes=0-", the whole resource.
                httpConnection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-");
                httpConnection.connect();
                // A cancel that arrived during connect is caught here, before any data is read.
                if (cancelled)
                    return 1;

                int respCode = httpConnection.getResponseCode();
                // Only 200, 206 and 202 are accepted; any other code is reported as 2.
                if (respCode != HttpURLConnection.HTTP_OK && respCode != 206 && respCode != 202) {
                    // 416 means the requested range cannot be served from the stored offset, so
                    // the temp file is removed and a later attempt starts from zero.
                    if (respCode == 416) {
                        FileHelper.deleteFile(file);
                    }

                    return 2;
                }

                // A 200 reply carries the whole resource, so any partial data is discarded.
                if (respCode == HttpURLConnection.HTTP_OK && downloadedBytes > 0) {
                    accessFile.setLength(0);
                    downloadedBytes = 0;
                }

                //5.get the stream
                accessFile.seek(downloadedBytes);
                bis = new BufferedInputStream(httpConnection.getInputStream());
                byte[] buf = new byte[4096];
                while (!cancelled) {
                    // readFully fills up to 4096 bytes of buf; a count of zero or less ends the
                    // loop.
                    int readBytes = ByteStreamUtils.readFully(bis, buf, 0);
                    if (readBytes <= 0)
                        break;

                    accessFile.write(buf, 0, readBytes);
                }
                // A cancel during the transfer leaves the partial temp file in place and returns 1
                // without committing.
                if (cancelled)
                    return 1;

                // The commit can still fail with 4 or 3, and its code becomes the download result.
                return FileCache.getInstance().commitFile(this, file);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                return 2;
            } finally {
                // Closes the stream, the file and the connection on every exit from the try,
                // including the cancel and bad-response returns.
                ByteStreamUtils.closeQuietly(bis);
                ByteStreamUtils.closeQuietly(accessFile);
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
            }
        }
    }

    public void notifyResult(int result) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(result)});
            return;
        }
        status = result;
        // Each branch fires only if the callback implements the matching interface, so a callback
        // can listen for any subset of success, cancel and failure; a null callback gets nothing.
        if (result == 0) {
            if (config.callback instanceof DownloadCallbacks.SuccessCallback) {
                ((DownloadCallbacks.SuccessCallback) config.callback).onSuccess(taskId);
            }
        } else if (result == 1) {
            if (config.callback instanceof DownloadCallbacks.CancelCallback) {
                ((DownloadCallbacks.CancelCallback) config.callback).onCancel(taskId);
            }
        } else {
            if (config.callback instanceof DownloadCallbacks.FailCallback) {
                ((DownloadCallbacks.FailCallback) config.callback).onFail(taskId, result);
            }
        }
    }

}
