/*
 * Bridges asynchronous download callbacks back to a waiting caller. An error callback stores a
 * failure code in slot 0 of the shared results array. onFinish then releases the latch that
 * downloadByDownloader blocks on, and that caller reads slot 0 afterwards; the slot keeps its
 * initial SUCCESS if no error arrived.
 */
package unnamed;

import com.taobao.downloader.request.DownloadListener;

import java.util.concurrent.CountDownLatch;

final class SoDownloadListener implements DownloadListener {
    final SoConstants.ErrorCode[] results;
    final CountDownLatch latch;
    SoDownloadListener(SoConstants.ErrorCode[] results, CountDownLatch latch) {
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onDownloadError(String url, int errorCode, String errorMsg) {
        SoLog.logAndroidDebug(url + " : " + errorMsg);
        // Works on the object returned by copy(), not on the ERR_DOWNLOAD_FAILED constant itself,
        // and appends the downloader's code and message, e.g. "404 msg:Not Found".
        results[0] = SoConstants.ERR_DOWNLOAD_FAILED.copy();
        SoConstants.ErrorCode localErrorCode = results[0];
        localErrorCode.message += errorCode + " msg:" + errorMsg;
    }

    @Override
    public void onDownloadFinish(String url, String path) {
        SoLog.logAndroidDebug(url + " : " + path);
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadStateChange(String paramString, boolean paramBoolean) {
    }

    @Override
    public void onFinish(boolean paramBoolean) {
        latch.countDown();
    }

    @Override
    public void onNetworkLimit(int paramInt, DownloadOptions paramDownloadOptions, DownloadListener.NetworkLimitInfo paramNetworkLimitInfo) {
    }
}
