/*
 * Wraps a ConfigSyncListener for configs that come from the network sync. It passes loads straight
 * to that listener and then writes a debug log tagged ThPopupManager, and it forwards errors
 * unchanged.
 */
package com.taobao.cun.bundle.thpopup

import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig
import com.taobao.cun.bundle.thpopup.config.ConfigSyncListener
import com.taobao.cun.util.CunLogger

class NetworkConfigCallback(private val callback: ConfigSyncListener) : ConfigSyncListener {
    override fun onConfigLoaded(configModel: PeipeiConfig, success: Boolean) {
        callback.onConfigLoaded(configModel, success)
        CunLogger.debug("ThPopupManager", "from network")
    }

    override fun onConfigError(message: String?) {
        callback.onConfigError(message)
    }
}
