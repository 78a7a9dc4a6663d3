package com.taobao.cun.bundle.plugin;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

/**
 * 插件操作回调
 */
public interface PluginCallback {
    /**
     * 操作结果回调
     * @param success 是否成功
     */
    void onResult(boolean success);

    /**
     * 网络响应回调
     * @param responseMessage 网络响应信息
     */
    void onResponse(ResponseMessage responseMessage);
}
