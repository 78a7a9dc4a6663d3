package com.taobao.cun.bundle.thpopup.config

import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig

/**
 * Receives the outcome of syncPopupConfig; errors are passed along as message text only.
 */
interface ConfigSyncListener {
    /**
     * 配置加载成功回调
     *
     * @param peipeiConfig 配置数据
     */
    fun onConfigLoaded(peipeiConfig: PeipeiConfig, isRefresh: Boolean)

    /**
     * 配置加载失败回调
     *
     * @param msg 错误信息
     */
    fun onConfigError(msg: String?)
}
