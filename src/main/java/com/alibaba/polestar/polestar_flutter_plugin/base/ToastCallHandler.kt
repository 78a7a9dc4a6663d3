/*
 * Shows the call's msg argument as a short Android toast and answers success with a fixed text, or
 * reports an error when context or message is missing.
 */
package com.alibaba.polestar.polestar_flutter_plugin.base

import android.support.annotation.Keep
import android.widget.Toast
import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback

@Keep
class ToastCallHandler {

    fun toast(call: MethodCall, resultCallback: ResultCallback) {
        val msg = call.getArgument<String>("msg")
        // Either missing value ends the call before any toast is shown.
        if (call.context == null || msg == null){
            resultCallback.onError(null, "contest or msg is null",null)
            return
        }
        Toast.makeText(call.context, msg, Toast.LENGTH_SHORT).show()
        resultCallback.onSuccess("Call is success, return nothing")
    }

}
