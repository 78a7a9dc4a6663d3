/*
 * Base settings class that the four other configs here extend. Every field is mutable and starts
 * empty, false or zero.
 */
package com.taobao.cun.bundle.thpopup.config

import android.support.annotation.Keep

@Keep
open class PopupConfig {
    // 基础信息
    var enable: Boolean = false
    var pageUrl: String =""
    var templateType: String = ""

    // 版本
    var minVersion: String = ""
    var maxVersion: String = ""

    // 基础配置
    var times: Int = 0
    var period: Double = 0.0

    // 灰度信息
    var bizId: String = ""
    var sceneId: String = ""

    var platform: String = ""
    var priority: Int = 0

    // 特殊处理
    var fnName: String? = null
    var fnParam: String? = null
}
