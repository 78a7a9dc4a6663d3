/*
 * Carries a result from CallbackCallable.deliverResult to the owner's callback, whose onSuccess it
 * calls when the owner's handler runs it.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class CallableSuccessRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final Object result;

    public final CallbackCallable owner;

    public CallableSuccessRunnable(CallbackCallable owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The callback is non-null here because deliverResult posts this only when it is set.
        owner.callback.onSuccess(result);
    }

}
