/*
 * Runs on a worker thread after the confirm button is pressed. It loads a bundled app description,
 * overrides its versions and package URL with the user's input, and stores it. It then asks the
 * resource manager to download the package. DownloadCallback and InstallCallback continue the flow
 * and report back through the owning screen's handler, while early failures here post an empty
 * message with what 0.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.AppInfoDao;

class AppDownloadTask implements Runnable {
    final SureClickListener listener;
    final String developVersion;
    final String deployVersion;

    AppDownloadTask(SureClickListener listener, String developVersion, String deployVersion) {
        this.listener = listener;
        this.developVersion = developVersion;
        this.deployVersion = deployVersion;
    }

    @Override
    public void run() {
        HotChangeDebugActivity.hideKeyboard(listener.owner.getActivity());
        // The job only runs when the screen's appId equals this literal; onStart applies the same
        // check and closes the screen for any other value.
        if (TextUtils.equals("", listener.owner.appId)) {
            AppModel appModel = JSONObject.parseObject(
                    IOUtils.readAsset(listener.owner.getActivity().getResources(), "66666692.appinfo.json"),
                    AppModel.class);
            // A null parse result, or a model without app info, stops here with an empty message
            // of what 0.
            if (appModel == null) {
                listener.owner.getHandler().sendEmptyMessage(0);
                return;
            }
            AppInfoModel appModel1 = appModel.getAppInfoModel();
            if (appModel1 == null) {
                listener.owner.getHandler().sendEmptyMessage(0);
                return;
            }
            // The developer and deploy versions come from the two text fields and the package URL
            // from the "url" extra read in onStart, replacing what the asset held.
            appModel1.setDeveloperVersion(developVersion);
            appModel1.setVersion(deployVersion);
            appModel1.setPackageUrl(listener.owner.targetUrl);
            appModel.setAppInfoModel(appModel1);
            appModel.setExtendInfos(null);
            AppInfoDao appInfoDao = new AppInfoDao();
            appInfoDao.appId = appModel.getAppId();
            appInfoDao.appInfo = appModel;
            // The chained assignment gives both timestamps the same instant.
            appInfoDao.lastRequestTimeStamp = appInfoDao.lastUsedTimeStamp = System.currentTimeMillis();
            appInfoDao.version = appModel.getAppVersion();
            com.alibaba.triver.center.storage.AppStorageCleaner.getInstance().insertOrUpdateInfo(appInfoDao);

            RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
            if (resourceManager == null) {
                listener.owner.getHandler().sendEmptyMessage(0);
                return;
            }
            // Deletion is requested before the download on the same model; downloadApp then
            // receives the true flag and a DownloadCallback that carries the flow on.
            resourceManager.deleteDownloadPackage(appModel);
            resourceManager.downloadApp(appModel, true, new DownloadCallback(this, resourceManager, appModel));
        }
    }
}
