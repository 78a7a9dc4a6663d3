/*
 * Serializable event holding one boolean flag, kept from removal by @Keep.
 */
package com.taobao.cun.bundle.thpopup.message

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class PasswordClearEvent(val clear: Boolean) : Serializable {

}
