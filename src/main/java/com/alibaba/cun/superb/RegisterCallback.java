/*
 * Handles the result of device registration for MainApplication. A failure is logged with the
 * server's return code and message and then, like a success, passed on to AbstractApiCallback. The
 * static ipc$super method and the private super$ helpers let the $ipChange hook reach those
 * superclass versions from outside the instance.
 */
package com.alibaba.cun.superb;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.util.CunLogger;

import unnamed.AbstractApiCallback;

public class RegisterCallback extends AbstractApiCallback {
    public static transient volatile IpChange $ipChange;
    public final MainApplication application;

    public RegisterCallback(MainApplication application) {
        this.application = application;
    }

    @Override
    public void onFailure(int action, ResponseMessage responseMessage) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // When the hook is set, the action is boxed into an Integer so it fits the Object
            // array sent with the signature string.
            change.ipc$dispatch("a.(ILcom/taobao/cun/bundle/foundation/network/ResponseMessage;)V", new Object[]{this, new Integer(action), responseMessage});
        } else {
            // Logs before delegating, so the code and message are written out before the
            // superclass handling runs.
            CunLogger.warn("====", "device reg fail [" + responseMessage.getRetCode() + "],[" + responseMessage.getRetMsg() + "]");
            super.onFailure(action, responseMessage);
        }
    }

    @Override
    public void onSuccess(int action, @NonNull Object data, Object... methodParams) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(ILjava/lang/Object;[Ljava/lang/Object;)V", new Object[]{this, new Integer(action), data, methodParams});
        } else {
            super.onSuccess(action, data, methodParams);
        }
    }

    /**
     * Chooses a superclass call by the hash code of the signature string s: one code goes to
     * onFailure, another to onSuccess, and any other throws InstantReloadException. Arguments
     * arrive packed in os: os[0] is the action as a Number, then the response or data, then for
     * onSuccess the extra parameter array.
     */
    public static Object ipc$super(RegisterCallback callback, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -596306150) {
            if (hashCode != -41276582) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/alibaba/cun/superb/f"));
            }
            // Number.intValue unboxes the action whatever numeric wrapper the hook sent.
            callback.super$onFailure(((Number) os[0]).intValue(), (ResponseMessage) os[1]);
            return null;
        }
        callback.super$onSuccess(((Number) os[0]).intValue(), os[1], (Object[]) os[2]);
        return null;
    }

    /**
     * A static method cannot write super.onFailure for another object, so ipc$super calls these
     * bridges, which invoke the superclass versions directly and bypass this class's own
     * overrides.
     */
    private void super$onFailure(int p0, ResponseMessage p1) {
        super.onFailure(p0, p1);
    }

    private void super$onSuccess(int p0, Object p1, Object... p2) {
        super.onSuccess(p0, p1, p2);
    }
}
