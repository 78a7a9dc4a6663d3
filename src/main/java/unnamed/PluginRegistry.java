/*
 * Declares how JS plugins and aliases are registered and unregistered, how local config is updated
 * by key, and how URLs are checked and cookie domains blacklisted. It also declares how a package
 * cache is updated or cleared. Both cache operations accept a null callback, and the callback
 * types they take deliver results on the main thread.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * plugin相关注册接口
 */
public interface PluginRegistry {

    /**
     * 注册插件
     */
    void registerJsPlugin(String pluginName, Class pluginClass);

    /**
     * 注册插件
     */
    void registerJsPlugin(String pluginName, Class pluginClass, boolean asyncInit);

    /**
     * 反注册插件
     */
    void unregisterPlugin(String pluginName);

    /**
     * 反注册别名
     */
    void unregisterAlias(String patten, String srcPlugin);

    /**
     * 根据kye更新本地配置
     */
    void updateConfigByKey(String key, String value);

    boolean isTrustedUrl(String url);

    /**
     * 更新包本地缓存
     */
    void updatePackageCache(@NonNull String pkgName,
        @Nullable PackageUpdateCallback callback);

    /**
     * 清空包缓存
     */
    void clearPackageCache(@Nullable PackageCacheCallback callback);

    /**
     * 注册别名
     */
    void registerAlias(String appCode, String accountDomain, String appDomain, String path);

    void updateCookieBlackList(String domain);
}
