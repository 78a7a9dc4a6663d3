/*
 * Answers a Flutter call with whether the app's notifications are enabled, or reports an error
 * when the call carries no context.
 */
package com.alibaba.polestar.polestar_flutter_plugin.base

import android.support.annotation.Keep
import android.support.v4.app.NotificationManagerCompat
import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback

/**
 * 系统能力调用提供
 */
@Keep
class SystemCallHandler {

    fun isOpenNotify(call: MethodCall, resultCallback: ResultCallback) {
        if (call.context == null ){
            resultCallback.onError(null,"context is null", null)
            return
        }
        // The Boolean from NotificationManagerCompat goes straight to onSuccess.
        val isEnabled = NotificationManagerCompat.from(requireNotNull(call.context)).areNotificationsEnabled()
        resultCallback.onSuccess(isEnabled)
    }

}
