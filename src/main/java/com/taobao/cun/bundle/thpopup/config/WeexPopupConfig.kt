/*
 * Adds bundle, close and data fields, and is the only subclass here declared open for further
 * subclassing.
 */
package com.taobao.cun.bundle.thpopup.config

import android.support.annotation.Keep

@Keep
open class WeexPopupConfig : PopupConfig() {
    var bundleUrl = ""
    var closeable = true // 是否可以关闭
    var data: String? = ""
    var isSelfControl = false
}
