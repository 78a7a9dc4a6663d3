/*
 * Starts and stops the popup bundle: start syncs popup config, registers an activity lifecycle
 * listener and subscribes a handler for PopupShowMessage; stop unsubscribes that handler and
 * empties the popup manager cache.
 */
package com.taobao.cun.bundle.thpopup

import com.taobao.cun.bundle.extension.activator.IniBundleActivator
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService
import com.taobao.cun.bundle.framework.MessageListener
import com.taobao.cun.bundle.thpopup.config.ThPopupConfigManager
import com.taobao.cun.bundle.thpopup.message.PopupShowMessage
import unnamed.BundlePlatform
import unnamed.PopupLifecycleCallbacks
import unnamed.RuntimeConfig

class ThPopupActivator : IniBundleActivator(){

    /**
     * Popup managers keyed by string, cleared in selfStop.
     */
    internal val mThPopupManagerMap = mutableMapOf<String, ThPopupManager>()

    private val mConfigCenterService by lazy {
        BundlePlatform.getService(ConfigCenterService::class.java)
    }

    /**
     * One listener instance is kept so that selfStop unregisters the same object selfStart
     * registered.
     */
    private val mPopupShowReceiver: MessageListener<PopupShowMessage> = PopupMessageHandler(this)

    /**
     * Reads the "taohua_popup_switch" switch from the config center, with false as the default.
     */
    internal fun isNeedOffline() : Boolean {
        return mConfigCenterService.getSwitchConfig("taohua_popup_switch", false)
    }

    override fun selfStart(param: MutableMap<String, Any>?) {
        ThPopupConfigManager.syncPopupConfig(null)

        RuntimeConfig.getApplication().registerActivityLifecycleCallbacks(PopupLifecycleCallbacks())

        BundlePlatform.registerProvider(PopupShowMessage::class.java, mPopupShowReceiver)

    }

    override fun selfStop() {
        BundlePlatform.unregisterProvider(PopupShowMessage::class.java, mPopupShowReceiver)

        mThPopupManagerMap.clear()
    }
}
