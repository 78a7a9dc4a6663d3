/*
 * Holds the image widget settings with size and right and bottom margins. Here closeable defaults
 * to false, unlike in the Weex and password configs.
 */
package com.taobao.cun.bundle.thpopup.config

import android.support.annotation.Keep

@Keep
class WidgetPopupConfig : PopupConfig() {
    var imageUrl = "" // 弹窗图片
    var routeUrl = "" // 跳转的路由
    var closeable = false // 是否可以关闭
    var width = 120
    var height = 120
    var marginRight = 40
    var marginBottom = 40

}
