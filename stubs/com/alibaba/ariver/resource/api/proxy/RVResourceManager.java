// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.proxy.RVResourceManager); only what the app calls.
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface RVResourceManager extends com.alibaba.ariver.kernel.common.Proxiable {
    void deleteDownloadPackage(AppModel appModel);

    void deleteInstallStatus(String appId);

    void downloadApp(AppModel appModel, boolean isSyncDownload, PackageDownloadCallback callback);

    String getInstallPath(AppModel appModel);

    String getInstalledAppVersion(String s);

    void installApp(AppModel appModel, PackageInstallCallback callback);

    boolean isAvailable(AppModel appModel);

    boolean isDownloaded(AppModel appModel);
}
