/*
 * Carries a context, a parent view group and a page key, and reports a fixed thread mode.
 */
package com.taobao.cun.bundle.thpopup.message

import android.content.Context
import android.support.annotation.Keep
import android.view.ViewGroup

import com.taobao.cun.bundle.framework.ThreadModeAware

@Keep
class PopupShowMessage(
        var context: Context?,
        var parent: ViewGroup?,
        val pageKey: String
) : ThreadModeAware {

    /**
     * The mode is constant and does not depend on any field.
     */
    override fun getThreadMode(): Int {
        return 2
    }

}
