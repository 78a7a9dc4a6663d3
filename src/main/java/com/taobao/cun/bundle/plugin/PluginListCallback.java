package com.taobao.cun.bundle.plugin;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import java.util.List;

/**
 * 插件列表回调
 */
public interface PluginListCallback {
    /**
     * 插件加载结果回调
     * @param plugins 插件列表
     */
    void onPluginsLoaded(List<PluginModel> plugins);

    /**
     * 网络响应回调
     * @param response 网络响应信息
     */
    void onResponse(ResponseMessage response);
}
