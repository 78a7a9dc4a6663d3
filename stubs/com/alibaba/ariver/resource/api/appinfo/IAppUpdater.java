// Stand-in for the kernel's app-info updater (com.alibaba.ariver.resource.api.appinfo.IAppUpdater).
package com.alibaba.ariver.resource.api.appinfo;

public interface IAppUpdater {
    void updateApp(UpdateAppParam param, UpdateAppCallback callback);
}
