/*
 * Turns the reply to the nickname-change check into a single boolean for the task's
 * CheckResultCallback. That boolean is the reply's success flag when a reply arrives, and false on
 * either error path.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.h5.MtopCanChangeNickResponseData;

/**
 * 检查是否支持修改用户名请求回调
 */

class NickModifiableCallback implements RpcRequestCallback {
    final NickModifiableCheckTask task;

    NickModifiableCallback(NickModifiableCheckTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(RpcResponse rpcResponse) {
        MtopCanChangeNickResponseData data = (MtopCanChangeNickResponseData) rpcResponse;
        // A null reply reports nothing, so in that case the caller's callback is not invoked at
        // all.
        if (data != null) {
            task.callback.result(data.success); //当且仅当时success为true才允许修改用户名
        }
    }

    @Override
    public void onSystemError(RpcResponse rpcResponse) {
        task.callback.result(false);
    }

    @Override
    public void onError(RpcResponse rpcResponse) {
        task.callback.result(false);
    }

}
