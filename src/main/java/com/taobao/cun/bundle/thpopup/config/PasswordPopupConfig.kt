/*
 * Holds the same four extra fields as WeexPopupConfig, but extends PopupConfig directly, so the
 * two types are not interchangeable.
 */
package com.taobao.cun.bundle.thpopup.config

import android.support.annotation.Keep

@Keep
class PasswordPopupConfig : PopupConfig() {
    var bundleUrl = ""
    var closeable = true // 是否可以关闭
    var data: String? = ""
    var isSelfControl = false
}
