package com.alibaba.triver.center.storage;

import com.alibaba.ariver.resource.api.models.AppModel;

/**
 * A row of cached_app_info2: a cached app info with its request and use times.
 */
public class AppInfoDao {
    public String appId;
    public AppModel appInfo;
    public long lastUsedTimeStamp;
    public long lastRequestTimeStamp;
    public String version;
    public String type;
    public String extra;
}
