package com.taobao.cun.bundle.thpopup.interceptor.strategy

import com.taobao.cun.bundle.thpopup.config.PopupConfig
import unnamed.ResultCallback3

/**
 * 弹窗策略接口
 */
interface PopupStrategy {
    /**
     * 检查策略
     * @param popupConfig 弹窗配置
     * @param callback 结果回调（PopupConfig, boolean）
     */
    fun check(popupConfig: PopupConfig, callback: ResultCallback3)
}
