/*
 * Passes the common popup chain's result to the manager's renderer. It shows the config only when
 * success is true and a config is present; otherwise it does nothing.
 */
package com.taobao.cun.bundle.thpopup

import android.content.Context
import android.view.ViewGroup
import com.taobao.cun.bundle.thpopup.config.PopupConfig
import unnamed.ResultCallback3

class CommonInterceptorCallback(val manager: ThPopupManager, val context: Context, val group: ViewGroup?) : ResultCallback3 {

    override fun onResult(config: PopupConfig?, success: Boolean) {
        if (!success || config == null) {
            return
        }
        manager.renderManager?.showPopup(context, group, config)
    }
}
