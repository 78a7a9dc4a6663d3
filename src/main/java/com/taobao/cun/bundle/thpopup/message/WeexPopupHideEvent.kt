/*
 * Serializable event with no fields, and @Keep retains it through code shrinking.
 */
package com.taobao.cun.bundle.thpopup.message

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class WeexPopupHideEvent : Serializable
