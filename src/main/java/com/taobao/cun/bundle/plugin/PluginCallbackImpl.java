/*
 * No-op PluginCallback: both callbacks ignore their arguments, so a subclass can override only the
 * one it needs.
 */
package com.taobao.cun.bundle.plugin;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

/**
 * 插件回调实现类
 */
public class PluginCallbackImpl implements PluginCallback {

    @Override
    public void onResult(boolean success) {
        // 默认空实现
    }

    @Override
    public void onResponse(ResponseMessage responseMessage) {
        // 默认空实现
    }
}
