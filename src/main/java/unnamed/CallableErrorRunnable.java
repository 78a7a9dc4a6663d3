/*
 * Carries an error code and message from CallbackCallable.deliverError to the owner's callback.
 * run() calls onError on whatever thread the owner's handler runs it.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class CallableErrorRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final String errorMessage;

    public final CallbackCallable owner;

    public final int errorCode;

    public CallableErrorRunnable(CallbackCallable owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // No null check is needed: deliverError posts this only when the callback is non-null, and
        // that field is final.
        owner.callback.onError(errorCode, errorMessage);
    }

}
