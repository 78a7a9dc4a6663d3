/*
 * Passes the config through when its enable flag is set, and otherwise rejects it by reporting
 * null with false.
 */
package com.taobao.cun.bundle.thpopup.interceptor.strategy

import com.taobao.cun.bundle.thpopup.config.PopupConfig
import unnamed.ResultCallback3

/**
 * 启用检查策略
 */
class EnableStrategy : PopupStrategy {
    override fun check(popupConfig: PopupConfig, callback: ResultCallback3) {
        if (popupConfig.enable) {
            callback.onResult(popupConfig, true)
        } else {
            callback.onResult(null, false)
        }
    }
}
