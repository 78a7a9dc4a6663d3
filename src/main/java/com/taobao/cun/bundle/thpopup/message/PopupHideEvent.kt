package com.taobao.cun.bundle.thpopup.message

import android.support.annotation.Keep

import java.io.Serializable

/**
 * 关闭弹框时触发
 */
@Keep
class PopupHideEvent(val popupKey: String) : Serializable {

}
