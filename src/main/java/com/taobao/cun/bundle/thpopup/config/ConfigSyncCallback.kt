/*
 * Hands a config fetch result on to the optional listener; a null config is dropped without
 * notifying anyone, while errors are always forwarded.
 */
package com.taobao.cun.bundle.thpopup.config

import com.taobao.cun.bundle.foundation.configcenter.ConfigFetchCallback
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig

/**
 * 配置拉取回调处理
 */
class ConfigSyncCallback(@JvmField val listener: ConfigSyncListener?) : ConfigFetchCallback {

    override fun onResult(config: PeipeiConfig?, success: Boolean) {
        // The success flag becomes the listener's second argument.
        if (config != null) {
            listener?.onConfigLoaded(config, success)
        }
    }

    override fun onError(message: String?) {
        listener?.onConfigError(message)
    }
}
