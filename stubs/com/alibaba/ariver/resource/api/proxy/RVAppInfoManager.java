// Stand-in for the kernel's app-info manager proxy (com.alibaba.ariver.resource.api.proxy.RVAppInfoManager).
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface RVAppInfoManager extends Proxiable {
    AppModel getAppModel(AppInfoQuery query);

    AppInfoModel getAppInfoModel(AppInfoQuery query);

    long getLastUpdateTime(String appId);

    void refreshUpdateTime(String appId, long updateTime);

    String findUrlMappedAppId(String url);
}
