/*
 * Reports the result of TestActivity's push unregister as a type 4 toast. Success shows a fixed
 * text. A failure shows the response's retMsg, or a fixed text when no response message came.
 */
package com.alibaba.cun.superb.activity;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.ui.ScreenUtil;

import unnamed.AbstractApiCallback;

/**
 * Answer of the debug page's push unregister button: shown as a toast.
 */
public class PushUnregisterCallback extends AbstractApiCallback {

    public final TestActivity activity;

    public PushUnregisterCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestType, Object data, Object... args) {
        ScreenUtil.showTypedToast(activity, 4, "unregister success");
    }

    @Override
    public void onFailure(int requestType, ResponseMessage message) {
        ScreenUtil.showTypedToast(activity, 4, message == null ? "unregister fail" : message.getRetMsg());
    }
}
