package unnamed;

import java.util.HashMap;

class ZipDownloadListener implements DownloadListener2 {
    final ZipDownloadTask task;

    ZipDownloadListener(ZipDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onDownloadProgress(int i) {
        // Progress events are emitted only for preview apps. The error and finish callbacks check
        // the same flag.
        if (this.task.appInfo != null && this.task.appInfo.isPreViewApp) {
            EngineRegistry.getInstance().onEvent(6004, Integer.valueOf(i), this.task.appInfo.name);
        }
        if (android.taobao.windvane.util.s.a()) {
            android.taobao.windvane.util.s.b("DownLoadManager", "onDownloadProgress pro : " + i);
        }
    }

    @Override
    public void onDownloadError(String str, int i, String str2) {
        if (this.task.appInfo != null && this.task.appInfo.isPreViewApp) {
            EngineRegistry.getInstance().onEvent(6010);
        }
        // The task is finished before the completion callback, which gets null path and headers to
        // signal failure.
        this.task.finishTask();
        this.task.completeCallback.callback(this.task.downloadUrl, null, null, this.task.requestToken, this.task.extraData);
        String str3 = str2 + str;
        // When appInfo is present, the report text starts with whether appInfo.v equals installedVersion,
        // followed by s_2, otherwise with "null"; the error code follows.
        ZipErrorReporter.error(this.task.appInfo, android.taobao.windvane.packageapp.zipapp.data.e.ERR_DOWN_ZIP, (this.task.appInfo != null ? this.task.appInfo.v.equals(this.task.appInfo.installedVersion) + ":" + this.task.appInfo.s_2 : "null") + " errorCode =" + i + "doTBDownloadTask ErrorMsg=" + str3);
        if (android.taobao.windvane.util.s.a()) {
            android.taobao.windvane.util.s.e("DownLoadManager", "doTBDownloadTask Exception : " + str3);
        }
    }

    @Override
    public void onDownloadFinish(String str, String str2) {
        if (this.task.appInfo != null && this.task.appInfo.isPreViewApp) {
            EngineRegistry.getInstance().onEvent(6010);
        }
        this.task.finishTask();
        try {
            // If this success callback throws, it is called again with null path and headers and
            // the failure is reported. Callers may therefore see two calls for one download.
            this.task.completeCallback.callback(this.task.downloadUrl, str2, new HashMap<>(), this.task.requestToken, this.task.extraData);
        } catch (Exception e) {
            this.task.completeCallback.callback(this.task.downloadUrl, null, null, this.task.requestToken, this.task.extraData);
            ZipErrorReporter.error(this.task.appInfo, android.taobao.windvane.packageapp.zipapp.data.e.ERR_DOWN_ZIP, (this.task.appInfo != null ? this.task.appInfo.v.equals(this.task.appInfo.installedVersion) + ":" + this.task.appInfo.s_2 : "null") + " doTBDownloadTask ErrorMsg=" + e.getMessage());
            if (android.taobao.windvane.util.s.a()) {
                android.taobao.windvane.util.s.e("DownLoadManager", "doTBDownloadTask Exception : " + e.getMessage());
            }
        }
    }

    /**
     * Network limits, state changes and the final onFinish are ignored.
     */
    @Override
    public void onNetworkLimit(int i, DownloadParam param, DownloadListener2.NetworkLimitInfo networkLimitInfo) {
    }

    @Override
    public void onDownloadStateChange(String str, boolean z) {
    }

    @Override
    public void onFinish(boolean z) {
    }
}
