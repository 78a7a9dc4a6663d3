/*
 * Receives download events for the app model submitted by AppDownloadTask. A finished download
 * starts installation through InstallCallback, while a cancel or a failure reports straight back
 * to the owning screen's handler. Preparation and progress events are ignored.
 */
package unnamed;

import android.os.Message;
import android.support.annotation.Nullable;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

class DownloadCallback implements PackageDownloadCallback {
    final AppDownloadTask task;
    final RVResourceManager resourceManager;
    final AppModel appModel;

    DownloadCallback(AppDownloadTask task, RVResourceManager resourceManager, AppModel appModel) {
        this.task = task;
        this.resourceManager = resourceManager;
        this.appModel = appModel;
    }

    @Override
    public void onPrepare(String appId) {

    }

    @Override
    public void onProgress(String appId, int progress) {

    }

    @Override
    public void onCancel(String appId) {
        // Posts the same empty message with what 0 that AppDownloadTask uses for its early
        // failures.
        task.listener.owner.getHandler().sendEmptyMessage(0);
    }

    @Override
    public void onFinish(@Nullable String appId) {
        resourceManager.installApp(appModel, new InstallCallback(this));
    }

    @Override
    public void onFailed(String code, int errCode, String errMsg) {
        // The failure code and text are not forwarded; the message carries only false flags.
        Message message = task.listener.owner.obtainResultMessage(false, false, "", null);
        task.listener.owner.getHandler().sendMessage(message);
    }
}
