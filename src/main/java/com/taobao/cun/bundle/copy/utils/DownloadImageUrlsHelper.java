/*
 * Downloads a list of image URLs one after another into files through DownloadImgUtil, reporting
 * progress, the final tally and the saved paths to one OnDownloadProgressCallback. A single shared
 * instance holds the current batch in its fields. downloadImageUrls starts the first URL, and each
 * success or failure callback advances completeCount and starts the next one. When the list runs
 * out or a null entry is reached, the batch outcome is reported and reset returns every field to
 * idle so a new batch can start.
 */
package com.taobao.cun.bundle.copy.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import unnamed.BundlePlatform;

public class DownloadImageUrlsHelper implements DownloadImgUtil.DownloadToFileCallback{
    public static transient volatile IpChange $ipChange;
    private static DownloadImageUrlsHelper instance;

    /**
     * Guards the batch: while it is true, new requests are rejected, and callbacks that arrive
     * while it is false are ignored.
     */
    private boolean downloading = false;
    /**
     * Counts finished attempts, successful or not, and doubles as the index of the next URL to
     * fetch.
     */
    private int completeCount;
    private int totalCount;
    private int successCount;
    private OnDownloadProgressCallback downloadProgressCallback;
    private String[] imageUrls;
    /**
     * The same list object is passed to onDownloadComplete and then cleared by reset, so a
     * receiver that keeps it must copy it before returning.
     */
    private List<String> filePaths = new ArrayList<>();

    private DownloadImageUrlsHelper(){}

    public void downloadImageUrls(Context context, String[] imageUrls,
                             DownloadImageUrlsHelper.OnDownloadProgressCallback downloadProgressCallback) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("downloadImageUrls.(Landroid/content/Context;[Ljava/lang/String;Lcom/taobao/cun/bundle/copy/utils/DownloadImageUrlsHelper$OnDownloadProgressCallback;)V", new Object[]{this, context, imageUrls, downloadProgressCallback});
            return;
        }
        // Because the instance is shared, only one batch runs at a time across all callers, and a
        // request made while busy just shows a toast.
        if(downloading){
            Toast.makeText(context, "正在下载中请稍等",Toast.LENGTH_SHORT).show();
            return;
        }
        if(imageUrls == null || imageUrls.length == 0){
            Toast.makeText(context, "需下载的图片为空",Toast.LENGTH_SHORT).show();
            return;
        }
        this.imageUrls = imageUrls;
        this.downloadProgressCallback = downloadProgressCallback;
        totalCount = imageUrls.length;
        // This is set before the first download starts so its callbacks are accepted, and
        // completeCount, which is 0 after construction or reset, picks the first URL.
        downloading = true;
        //开始下载
        DownloadImgUtil.downloadImgToFile(context, this.imageUrls[completeCount],this);
    }

    public static DownloadImageUrlsHelper getInstance(){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (DownloadImageUrlsHelper)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/cun/bundle/copy/utils/DownloadImageUrlsHelper;", new Object[0]);
        }
        // Lazily creates the one instance on first use, and all later callers share it along with
        // its batch state.
        if(instance == null){
            instance = new DownloadImageUrlsHelper();
        }
        return instance;
    }

    public void reset(){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("reset.()V", new Object[]{this});
            return;
        }
        // Also drops the progress callback, so any stray event after this point reaches no one.
        filePaths.clear();
        downloading = false;
        completeCount = 0;
        successCount = 0;
        totalCount = 0;
        imageUrls = null;
        downloadProgressCallback = null;
    }

    @Override
    public void onDownloadSuccess(String path) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onDownloadSuccess.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }
        // Ignores results that arrive when no batch is active, for example after reset.
        if(!downloading){
            return;
        }
        completeCount++;
        successCount++;
        filePaths.add(path);
        // Moves on to the next URL unless all are done or that entry is null, and a null entry
        // ends the batch early. Example: with 3 URLs, the first saved and the second null, this
        // reports onDownloadComplete(1, 2, 3, paths).
        if(completeCount <totalCount && imageUrls != null && imageUrls[completeCount] != null ){
            DownloadImgUtil.downloadImgToFile(BundlePlatform.getContext(), imageUrls[completeCount],this);
        }else{
            if(downloadProgressCallback != null){
                // Failures are computed as total minus successes, so skipped URLs count as failed,
                // and 3 URLs with 2 saved gives (2, 1, 3).
                downloadProgressCallback.onDownloadComplete(successCount, totalCount - successCount, totalCount, filePaths);
            }
            // reset runs after the callback, so a new batch requested from inside the callback is
            // still rejected, because downloading is true.
            reset();
        }
    }

    @Override
    public void onDownloadFailure(String errorMsg) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onDownloadFailure.(Ljava/lang/String;)V", new Object[]{this, errorMsg});
            return;
        }
        if(!downloading){
            return;
        }
        // A failed URL counts as completed but adds no path, and the batch moves on.
        completeCount++;
        if(completeCount < totalCount && imageUrls != null && imageUrls[completeCount] != null){
            DownloadImgUtil.downloadImgToFile(BundlePlatform.getContext(), imageUrls[completeCount],this);
        }else{
            // Reached when the last attempted URL fails or the next entry is null; the batch then
            // ends with this message instead of onDownloadComplete, and earlier successes and
            // paths are not reported.
            if(downloadProgressCallback != null) {
                downloadProgressCallback.onDownloadFailure("下载失败，请检查网络后重试");
            }
            reset();
        }
    }

    @Override
    public void onDownloading(String time) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onDownloading.(Ljava/lang/String;)V", new Object[]{this, time});
            return;
        }
        if(!downloading){
            return;
        }
        if(downloadProgressCallback != null) {
            // Passes the downloader's time text through, with completeCount as the index of the
            // URL in progress, so the second of 3 URLs reports 1 of 3.
            downloadProgressCallback.onDownloading(completeCount, totalCount, time);
        }
    }

    /**
     * Receives the events of one batch, where onDownloadComplete and onDownloadFailure each end
     * the batch and only one of them is called.
     */
    public interface OnDownloadProgressCallback {
        void onDownloading(int completeCount, int totalCount, String leftTime);

        void onDownloadComplete(int successCount, int failCount, int totalCount, List<String> filePaths);

        void onDownloadFailure(String errMsg);
    }
}
