/*
 * Logs the outcome of a user registration request. A failure is written as an error line with the
 * code and message in brackets, and a success as a debug line with the payload. Nothing is shown
 * on screen and no state changes.
 */
package com.alibaba.cun.superb.activity;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.util.CunLogger;

import unnamed.AbstractApiCallback;

public class UserRegisterCallback extends AbstractApiCallback{
    public static transient volatile IpChange $ipChange;

    public final TestActivity activity;

    public UserRegisterCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int requestCode, ResponseMessage message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/cun/bundle/foundation/network/ResponseMessage;)V", new Object[]{this, new Integer(requestCode), message});
            return;
        }
        // For example, code X and message Y log as user reg fail [X],[Y].
        CunLogger.error("TestActivity","user reg fail [" + message.getRetCode() + "],["+ message.getRetMsg() + "]");
    }

    @Override
    public void onSuccess(int requestCode, @NonNull Object data, Object... extData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/Object;[Ljava/lang/Object;)V", new Object[]{this, new Integer(requestCode), data, extData});
            return;
        }
        // The payload is appended by string concatenation, so its toString() form is what gets
        // logged.
        CunLogger.debug("TestActivity","user reg success,result = " + data);
    }

    // Instant patch hook: no super method is patched in this class
    public static Object ipc$super(UserRegisterCallback callback, String methodName, Object... args) throws InstantReloadException {
        // No method name matches, so any lookup throws with the name and its hash code.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/cun/superb/activity/o"));
    }
}
