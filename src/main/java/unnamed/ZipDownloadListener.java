/*
 * Passes download events on to the ZipDownloadTask that created this listener. Progress, error and
 * finish events also emit engine events, but only for preview apps. Error and finish both call
 * task.finishTask first and then the task's completeCallback. Failure passes a null path and a
 * null map, and success passes the downloaded path and an empty map. Failures are reported as
 * ERR_DOWN_ZIP, and the remaining three events are ignored.
 */
package unnamed;

import java.util.HashMap;

class ZipDownloadListener implements DownloadListener2 {
    final ZipDownloadTask task;

    ZipDownloadListener(ZipDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Event 6004 carries the progress value and the app name. It is sent only when appInfo is
        // non-null and marked as a preview app.
        if (this.task.appInfo != null && this.task.appInfo.isPreViewApp) {
            EngineRegistry.getInstance().onEvent(6004, Integer.valueOf(progress), this.task.appInfo.name);
        }
        if (android.taobao.windvane.util.s.a()) {
            android.taobao.windvane.util.s.b("DownLoadManager", "onDownloadProgress pro : " + progress);
        }
    }

    @Override
    public void onDownloadError(String url, int errorCode, String errorMsg) {
        if (this.task.appInfo != null && this.task.appInfo.isPreViewApp) {
            EngineRegistry.getInstance().onEvent(6010);
        }
        this.task.finishTask();
        this.task.completeCallback.callback(this.task.downloadUrl, null, null, this.task.requestToken, this.task.extraData);
        // errorMsg and url are joined without a separator, so "timeout" and "a.zip" give
        // "timeouta.zip". With appInfo null and code 404, the report reads "null errorCode
        // =404doTBDownloadTask ErrorMsg=timeouta.zip".
        String message = errorMsg + url;
        // When appInfo is present, the report text starts with whether appInfo.v equals installedVersion,
        // followed by s_2, otherwise with "null"; the error code follows.
        ZipErrorReporter.error(this.task.appInfo, android.taobao.windvane.packageapp.zipapp.data.e.ERR_DOWN_ZIP, (this.task.appInfo != null ? this.task.appInfo.v.equals(this.task.appInfo.installedVersion) + ":" + this.task.appInfo.s_2 : "null") + " errorCode =" + errorCode + "doTBDownloadTask ErrorMsg=" + message);
        if (android.taobao.windvane.util.s.a()) {
            android.taobao.windvane.util.s.e("DownLoadManager", "doTBDownloadTask Exception : " + message);
        }
    }

    @Override
    public void onDownloadFinish(String url, String path) {
        if (this.task.appInfo != null && this.task.appInfo.isPreViewApp) {
            EngineRegistry.getInstance().onEvent(6010);
        }
        // The task is finished before the callback runs, in this path as in the error path.
        this.task.finishTask();
        try {
            this.task.completeCallback.callback(this.task.downloadUrl, path, new HashMap<>(), this.task.requestToken, this.task.extraData);
        } catch (Exception e) {
            // This runs only when the success callback throws. The same callback is then called a
            // second time with a null path and map, so one download can produce both a success
            // call and a failure call.
            this.task.completeCallback.callback(this.task.downloadUrl, null, null, this.task.requestToken, this.task.extraData);
            ZipErrorReporter.error(this.task.appInfo, android.taobao.windvane.packageapp.zipapp.data.e.ERR_DOWN_ZIP, (this.task.appInfo != null ? this.task.appInfo.v.equals(this.task.appInfo.installedVersion) + ":" + this.task.appInfo.s_2 : "null") + " doTBDownloadTask ErrorMsg=" + e.getMessage());
            if (android.taobao.windvane.util.s.a()) {
                android.taobao.windvane.util.s.e("DownLoadManager", "doTBDownloadTask Exception : " + e.getMessage());
            }
        }
    }

    @Override
    public void onNetworkLimit(int index, DownloadParam param, DownloadListener2.NetworkLimitInfo networkLimitInfo) {
    }

    @Override
    public void onDownloadStateChange(String url, boolean downloading) {
    }

    @Override
    public void onFinish(boolean allSuccess) {
    }
}
