/*
 * Holds the settings for an image popup on top of the shared popup fields.
 */
package com.taobao.cun.bundle.thpopup.config

import android.support.annotation.Keep

@Keep
class ImagePopupConfig : PopupConfig() {
    var routeUrl = "" // 行为
    var imageUrl = "" // 弹窗图片
    var width = 1164
    var height = 1464
}
