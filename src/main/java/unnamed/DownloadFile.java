/*
 * Handles the disk side of one download task. It resolves the URL into a final file and a
 * temporary part file, and checks either file against the expected size and MD5. It also judges
 * whether a server response fits the resume offset. prepareFiles must run first, because the other
 * methods read the url, targetFile or partFile that it sets. An item size of 0 means the length is
 * unknown and turns off the size checks.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载文件，负责文件操作相关
 */
public class DownloadFile {

    /*原始下载对象*/
    public DownloadTask task;
    /*URL*/
    public URL url;
    /*最终文件*/
    public File targetFile;
    /*临时文件*/
    public File partFile;

    /*重试策略*/
    public RetryPolicy policy;

    public  DownloadFile(DownloadTask downloadTask) {
        this.task = downloadTask;
        policy = new RetryPolicy(downloadTask);
    }

    /**
     * 准备文件
     * @throws MalformedURLException
     */
    public void prepareFiles() throws MalformedURLException {
        // Runs once: a set url means the files are already resolved, so repeat calls do nothing.
        if (null == url) {
            url = new URL(task.item.url);

            String fileName;
            if (TextUtils.isEmpty(task.item.name))
                fileName = new File(url.getFile()).getName();
            else
                fileName = task.item.name;
            targetFile = new File(task.storeDir, fileName);

            partFile = new File(task.storeDir, FileUtils.getPartFileName(task.item.url));

            if (! partFile.getParentFile().exists()) {
                partFile.getParentFile().mkdirs();
            }

            if (! partFile.getParentFile().canWrite()) {
                partFile.getParentFile().setWritable(true);
            }
            //非续传，没有md5,删除原文件
            if (!task.param.resume && TextUtils.isEmpty(task.item.md5)) {
                targetFile.delete();
                partFile.delete();
            }
        }
    }

    /**
     * 检查文件是否存在
     */
    public boolean isDownloaded() {
        return targetFile.exists()
                && (0 == task.item.size || task.item.size == targetFile.length())
                && FileUtils.checkMd5(task.item.md5, targetFile.getAbsolutePath());
    }

    /**
     * 临时文件是否有效
     */
    public boolean isPartValid() {
        // Without a known size or an MD5 there is nothing to check the part file against, so it
        // counts as invalid.
        if (0 == task.item.size && TextUtils.isEmpty(task.item.md5))
            return false;
        return partFile.exists()
                && (0 == task.item.size || task.item.size == partFile.length())
                && FileUtils.checkMd5(task.item.md5, partFile.getAbsolutePath());
    }

    /**
     * 获取partFile的長度，如果大於contentLength,刪除已有文件
     */
    public long getPartLength() {
        if (partFile.exists()) {
            long offset = partFile.length();
            // A part file as long as or longer than the expected size cannot be resumed, so it is
            // deleted and the download restarts at 0.
            if (0 != task.item.size && offset >= task.item.size) {
                partFile.delete();
                return 0;
            }
            return offset;
        }
        return 0;
    }

    /**
     * 打开临时文件
     */
    public RandomAccessFile openPartFile() throws FileNotFoundException {
        return new RandomAccessFile(partFile, "rw");
    }

    /**
     * Only 200 and 206 pass. With a positive offset, a 206 adds the part file length, and the
     * total must equal any known item size. An unknown size is filled in from that total.
     */
    public boolean checkResponse(long currentOffset, int responseCode) {
        if ((HttpURLConnection.HTTP_OK != responseCode) && (HttpURLConnection.HTTP_PARTIAL != responseCode))
            return false;

        if (0 < currentOffset) {
            if (HttpURLConnection.HTTP_PARTIAL == responseCode)
                currentOffset += partFile.length();
            else if (HttpURLConnection.HTTP_OK != responseCode)
                currentOffset = 0;
            if (0 != currentOffset && 0 != task.item.size && currentOffset != task.item.size)
                return false;
            if (0 == task.item.size) {
                task.item.size = currentOffset;
            }
        }
        return true;
    }

    /**
     * Returns -18 when a known size differs from the part file length, -15 when the MD5 check
     * fails, and -14 otherwise.
     */
    public int verifyResult() {
        int status = 0;
        if (0 != task.item.size && task.item.size != partFile.length())
            status = -18;
        else if (!FileUtils.checkMd5(task.item.md5, partFile.getAbsolutePath()))
            status = -15;
        else
            status = -14;

        return status;
    }
}
