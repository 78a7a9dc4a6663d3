/*
 * Handles a share method call by reading its "params" map and context, then passing them to
 * ShareService with a callback that reports back to the caller.
 */
package com.taobao.cun.bundle.share.pattern.flutter

import android.app.Activity
import android.support.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import com.taobao.cun.bundle.share.ShareService
import unnamed.BundlePlatform

@Keep
class ShareCallHandler{
    private val mShareService : ShareService by lazy {
        BundlePlatform.getService(ShareService::class.java)
    }

    fun doShare(call: MethodCall, resultCallback: ResultCallback){
        val paramMap = call.getArgument<Map<String, Any?>>("params")
        val context = call.context

        // Missing context or params reports a "fail" error at once, before the service is resolved
        // or called.
        if(context == null || paramMap == null){
            resultCallback.onError("fail", "context or params is null", null)
            return
        }

        // A context that is not an Activity returns without calling resultCallback, so the caller
        // gets no reply.
        if (context is Activity){
            mShareService.shareFromJson(context, JSONObject(paramMap), FlutterShareCallback(resultCallback))
        }
    }
}
