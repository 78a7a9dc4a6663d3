/*
 * Reacts to a config sync on behalf of one PopupShowMessage: when config arrives, it is handed to
 * the manager and the message's popups are then shown for its parent and page key.
 */
package com.taobao.cun.bundle.thpopup

import android.content.Context
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig
import com.taobao.cun.bundle.thpopup.config.ConfigSyncListener
import com.taobao.cun.bundle.thpopup.message.PopupShowMessage

class PopupConfigCallback(
    @JvmField val message: PopupShowMessage,
    @JvmField val manager: ThPopupManager
) : ConfigSyncListener {

    /**
     * Whether the config came from cache is not used, and with a null context the config is
     * neither applied nor are any popups shown.
     */
    override fun onConfigLoaded(configModel: PeipeiConfig, isCached: Boolean) {
        if (message.context != null) {
            manager.updateConfig(configModel)
            val thPopupManager = manager
            val context: Context = requireNotNull(message.context)
            thPopupManager.showPopups(context, message.parent, message.pageKey)
        }
    }

    override fun onConfigError(errorMessage: String?) {
        // Errors are ignored.
    }
}
