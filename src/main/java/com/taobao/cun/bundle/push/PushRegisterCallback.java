/*
 * Logs the result of device registration. On failure it also shows a short toast with the return
 * code and message, but only when RuntimeConfig.isDebugRunning is true.
 */
package com.taobao.cun.bundle.push;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.util.DialogToastUtils;
import com.taobao.cun.util.CunLogger;

import unnamed.AbstractApiCallback;
import unnamed.RuntimeConfig;

public class PushRegisterCallback extends AbstractApiCallback {

    public final PushActivator activator;
    public PushRegisterCallback(PushActivator activator) {
        this.activator = activator;
    }

    @Override
    public void onSuccess(int requestCode, @NonNull Object data, Object... extArgs) {
        CunLogger.debug(PushActivator.TAG,"device reg success");
        super.onSuccess(requestCode, data, extArgs);
    }

    @Override
    public void onFailure(int requestCode, ResponseMessage msg) {
        // msg is dereferenced here, so a failure must come with a non-null ResponseMessage.
        CunLogger.error(PushActivator.TAG,"device reg fail ["+msg.getRetCode()+"],["+msg.getRetMsg()+"]");
        if(RuntimeConfig.isDebugRunning()){
            DialogToastUtils.showShortToast(RuntimeConfig.getApplication(),"device reg fail ["+msg.getRetCode()+"],["+msg.getRetMsg()+"]");
        }
    }
}
