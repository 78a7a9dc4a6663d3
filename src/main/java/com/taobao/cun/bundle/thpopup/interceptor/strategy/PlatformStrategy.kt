/*
 * Passes a config only when its platform is exactly "android" or "all". The comparison is
 * case-sensitive, so "Android" or a null platform is rejected.
 */
package com.taobao.cun.bundle.thpopup.interceptor.strategy

import com.taobao.cun.bundle.thpopup.config.PopupConfig
import unnamed.ResultCallback3

/**
 * 平台过滤策略
 */
class PlatformStrategy : PopupStrategy {
    companion object {
        private const val PLATFORM_ANDROID = "android"
        private const val PLATFORM_ALL = "all"
    }

    override fun check(popupConfig: PopupConfig, callback: ResultCallback3) {
        // 判断平台是否为android或all
        if (PLATFORM_ANDROID != popupConfig.platform && PLATFORM_ALL != popupConfig.platform) {
            callback.onResult(null, false)
        } else {
            callback.onResult(popupConfig, true)
        }
    }
}
