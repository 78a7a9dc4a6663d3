package com.alibaba.triver.center.storage;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database of cached app and plugin infos (tables cached_app_info2, cached_plugin_info,
 * cached_plugin_subscription).
 */
public interface TriverDBProxy extends Proxiable {
    boolean isReady();

    boolean execSQL(String sql);

    boolean insertOrUpdate(AppInfoDao appInfoDao);

    /**
     * Each query method reads one kind of row: app infos, plugin infos, or plugin subscriptions.
     */
    Map<String, AppInfoDao> querySQL(String sql);

    List<PluginInfoDao> queryPluginSQL(String sql);

    Set<String> queryPluginSubscriptionSQL(String sql);
}
