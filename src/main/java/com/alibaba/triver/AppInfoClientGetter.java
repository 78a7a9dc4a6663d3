/*
 * Lazy getter that yields an AppInfoClient. get() delegates to createAppInfoClient(), which builds
 * a fresh AppInfoRequestClient on every call, and the TriverManifest given at construction is kept
 * in a final field.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.center.AppInfoClient;
import com.alibaba.triver.request.appinfo.AppInfoRequestClient;

/**
 * appinfo 懒加载类
 *
 */
class AppInfoClientGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;
    
    AppInfoClientGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }
    
    @Override
    public Object get() {
        return createAppInfoClient();
    }
    /**
     * 创建一个应用信息客户端
     */
    public AppInfoClient createAppInfoClient() {
        return new AppInfoRequestClient();
    }
}
