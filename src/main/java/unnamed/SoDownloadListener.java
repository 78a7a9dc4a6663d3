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
    public void onDownloadError(String paramString1, int paramInt, String paramString2) {
        SoLog.logAndroidDebug(paramString1 + " : " + paramString2);
        results[0] = SoConstants.ERR_DOWNLOAD_FAILED.copy();
        SoConstants.ErrorCode localErrorCode = results[0];
        localErrorCode.message += paramInt + " msg:" + paramString2;
    }

    @Override
    public void onDownloadFinish(String paramString1, String paramString2) {
        SoLog.logAndroidDebug(paramString1 + " : " + paramString2);
    }

    @Override
    public void onDownloadProgress(int paramInt) {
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
