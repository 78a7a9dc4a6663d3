/*
 * Turns each message into a popup request by reusing or creating the ThPopupManager stored under
 * the message's page key in the activator's map, then loads config with a callback that shows the
 * popups.
 */
package com.taobao.cun.bundle.thpopup

import com.taobao.cun.bundle.framework.MessageListener
import com.taobao.cun.bundle.framework.ThreadModeAware
import com.taobao.cun.bundle.thpopup.message.PopupShowMessage

class PopupMessageHandler<T : ThreadModeAware>(@JvmField val activator: ThPopupActivator) : MessageListener<T> {

    override fun onMessage(message: T) {
        showPopup(message as PopupShowMessage)
    }

    fun showPopup(message: PopupShowMessage) {
        val manager: ThPopupManager
        if (activator.isNeedOffline()) {
            return
        }
        // Example: the first message for a page key stores a new manager, and a later message with
        // that key reuses the same one.
        val managerMap = activator.mThPopupManagerMap
        if (managerMap[message.pageKey] != null) {
            val existing = managerMap[message.pageKey]
            manager = requireNotNull(existing)
        } else {
            val newManager = ThPopupManager()
            managerMap[message.pageKey] = newManager
            manager = newManager
        }
        manager.load(PopupConfigCallback(message, manager))
    }
}
