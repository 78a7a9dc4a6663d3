package com.taobao.cun.bundle.thpopup.message

import android.support.annotation.Keep

import java.io.Serializable

/**
 * 弹出弹框时触发
 */
@Keep
class PopupShowEvent(val popupKey: String) : Serializable {

}
