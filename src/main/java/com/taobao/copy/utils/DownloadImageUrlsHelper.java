/*
 * Downloads image URLs one after another through DownloadImgUtil, serving as its callback and
 * starting each next URL when the previous one ends. One shared instance holds the run state until
 * reset clears it, and the caller's callback hears the result once, from whichever callback the
 * last URL triggers.
 */
package com.taobao.copy.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceManager;

public class DownloadImageUrlsHelper implements DownloadImgUtil.DownloadToFileCallback {

    private static DownloadImageUrlsHelper instance;
    private String[] imageUrls;
    /**
     * True from the start of a run until reset; callbacks arriving while it is false are ignored.
     */
    private boolean downloading = false;
    /**
     * Count of finished URLs, successful or not; it is also the index of the URL being downloaded.
     */
    private int completeCount;
    private int successCount;
    private int totalCount;
    private OnDownloadProgressCallback downloadProgressCallback;
    private List<String> filePaths = new ArrayList<>();

    private DownloadImageUrlsHelper() {
    }


    public interface OnDownloadProgressCallback {
        /**
         * 下载完成的回调
         */
        void onDownloadComplete(int sucessCount, int failCount, int totalCount, List<String> filePaths);

        void onDownloadFailure(String message);

        /**
         * @param currentIndex 正在下载第几张图片（0开始）
         * @param message      下载进度描述
         */
        void onDownloading(int currentIndex, int totalCount, String message);
    }

    public void downloadImageUrls(Context context, String[] imageUrls, OnDownloadProgressCallback progressCallback) {
        // A second request during an active run is turned away with a toast, and its callback is
        // never called.
        if (downloading) {
            Toast.makeText(context, "正在下载中请稍等", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageUrls == null || imageUrls.length == 0) {
            Toast.makeText(context, "需下载的图片为空", Toast.LENGTH_SHORT).show();
            return;
        }
        this.imageUrls = imageUrls;
        this.downloadProgressCallback = progressCallback;
        this.totalCount = imageUrls.length;
        // The first download uses completeCount, which is 0 on a fresh instance and after reset.
        downloading = true;

        //开始下载第一张图片
        DownloadImgUtil.downloadImgToFile(context, this.imageUrls[completeCount], this);
    }

    /**
     * Lazily created; every caller shares this one instance and its run state.
     */
    public static DownloadImageUrlsHelper getInstance() {
        if (instance == null) {
            instance = new DownloadImageUrlsHelper();
        }
        return instance;
    }

    public void reset() {
        this.filePaths.clear();
        this.downloading = false;
        this.completeCount = 0;
        this.successCount = 0;
        this.totalCount = 0;
        this.imageUrls = null;
        downloadProgressCallback = null;
    }


    @Override
    public void onDownloadSuccess(String filePath) {

        if (!downloading) {
            return;
        }
        ++completeCount;
        ++successCount;
        filePaths.add(filePath);
        // Continues while URLs remain; a null entry ends the run early and counts the rest as
        // failures.
        if (completeCount < totalCount && imageUrls != null && imageUrls[completeCount] != null) {
            DownloadImgUtil.downloadImgToFile(ServiceManager.getContext(), imageUrls[completeCount], this);
        } else {
           //  下载完成
            if (downloadProgressCallback != null) {
                // With three URLs where only the second fails, this reports 2 successes, 1 failure
                // and 3 in total.
                downloadProgressCallback.onDownloadComplete(successCount, (totalCount - successCount), totalCount, filePaths);
            }
            reset();
        }
    }

    @Override
    public void onDownloadFailure(String message) {
        if (!downloading) {
            return;
        }
        ++completeCount;
        // When the last URL fails, the run reports onDownloadFailure even if earlier URLs
        // succeeded, and reset drops their file paths.
        if (completeCount < totalCount && imageUrls != null && imageUrls[completeCount] != null) {
            DownloadImgUtil.downloadImgToFile(ServiceManager.getContext(), imageUrls[completeCount], this);
        } else {
            if (downloadProgressCallback != null) {
                downloadProgressCallback.onDownloadFailure("下载失败，请检查网络后重试");
            }
            //下载结束
            reset();
        }
    }

    @Override
    public void onDownloading(String message) {
        if (!downloading) {
            return;
        }
        if (downloadProgressCallback != null) {
            downloadProgressCallback.onDownloading(completeCount, totalCount, message);
        }
    }

}
