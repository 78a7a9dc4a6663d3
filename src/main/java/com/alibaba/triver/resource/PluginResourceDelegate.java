/*
 * Contract for plugin packages: check whether a plugin's cached package exists, download it either
 * synchronously or in the background with a listener, and resolve its local path.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.models.PluginModel;

public interface PluginResourceDelegate extends Proxiable {

    /**
     * 判断插件离线包是否可用
     */
    boolean isAvailable(PluginModel pluginModel);

    /**
     * 下载插件包
     */
    String downloadApp(PluginModel pluginModel);

    String downloadAppAsync(PluginModel model, PluginDownloadListener pluginDownloadListener);

    /**
     * 获取插件的离线包路径
     */
    String getInstallPath(PluginModel pluginModel);
}
