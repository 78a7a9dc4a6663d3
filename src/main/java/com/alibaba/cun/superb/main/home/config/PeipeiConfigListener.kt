/*
 * Passes the config center's fetch result to an optional HomeStyleConfigCallback. A result is
 * parsed by resolveStyle and reported as success or failure. Errors forward their message, or a
 * default one when it is null.
 */
package com.alibaba.cun.superb.main.home.config

import com.taobao.cun.bundle.foundation.configcenter.ConfigFetchCallback
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig

class PeipeiConfigListener(private val callback: HomeStyleConfigCallback?) : ConfigFetchCallback {

    override fun onResult(peipeiConfig: PeipeiConfig?, forceUpdate: Boolean) {
        HomeStyleConfigManager.resolveStyle(peipeiConfig, callback)?.also {
            callback?.onSuccess(it)
        } ?: callback?.onFailure("config is null")
    }

    override fun onError(message: String?) {
        callback?.onFailure(message ?: "Unknown Error")
    }
}
