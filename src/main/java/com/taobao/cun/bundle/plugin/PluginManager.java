package com.taobao.cun.bundle.plugin;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Lookup, install and lifecycle operations over PluginModel entries, keyed by plugin name or app
 * type.
 */
public interface PluginManager {
    /**
    * 获取所有插件信息
    * @return 插件列表
    */
    List<PluginModel> getAllPlugins();

    /**
     * 获取当前可用插件列表
     * @return 有效插件列表
     */
    List<PluginModel> getActivePlugins();

    /**
     * 根据应用类型获取插件列表
     * @param appType 应用类型
     * @return 对应类型的插件列表
     */
    List<PluginModel> getPluginsByType(String appType);

    /**
     * 根据应用类型和启用状态获取插件列表
     * @param appType 应用类型
     * @param enabledOnly 是否只返回启用状态的插件
     * @return 符合条件的插件列表
     */
    List<PluginModel> getPluginsByTypeFiltered(String appType, boolean enabledOnly);

    /**
     * 根据插件名称返回插件模型
     * @param pluginName 插件名称
     * @return 对应的插件模型
     */
    PluginModel getPlugin(String pluginName);

    /**
     * 根据应用类型查找插件列表
     * @param appType 应用类型
     * @param enabledOnly 是否只返回启用状态的插件
     * @return 插件列表 可能为null
     */
    @Nullable
    List<PluginModel> findPlugins(String appType, boolean enabledOnly);

    /**
     * 请求插件列表
     * @param appType 应用类型
     * @param callback 回调接口
     */
    void requestPluginList(String appType, PluginListCallback callback);

    /**
     * 安装指定插件
     * @param pluginName 插件名称
     * @param installCallback 回调接口
     */
    void installPlugin(String pluginName, PluginCallback installCallback);

    /**
     * 卸载指定插件
     * @param pluginName 插件名称
     * @param callback 回调接口
     */
    void uninstallPlugin(String pluginName, PluginCallback callback);

    /**
     * 停用插件
     * @param pluginNames 插件名称列表
     */
    void disablePlugins(List<String> pluginNames);

    /**
     * 检查插件是否已安装
     * @param pluginName 插件名称
     * @return 是否已安装
     */
    boolean isPluginInstalled(String pluginName);

    /**
     * 检查插件是否已启用
     * @param pluginName 插件名称
     * @return 是否已启用
     */
    boolean isPluginEnabled(String pluginName);

    /**
     * 检查插件是否有待更新
     * @return 是否有更新
     */
    boolean hasPendingUpdates();

    /**
     * 刷新插件列表
     * @param forceUpdate 是否强制更新
     * @param forceInstall 是否强制安装
     * @param callback 回调接口
     */
    void refreshPlugins(boolean forceUpdate, boolean forceInstall, PluginCallback callback);

    /**
     * 检查初始化状态
     * @return 是否已初始化
     */
    boolean isInitialized();

    /**
     * 检查是否就绪
     * @return 是否已就绪
     */
    boolean isReady();

    /**
     * 释放资源
     */
    void release();
}
