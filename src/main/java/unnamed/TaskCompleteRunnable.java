/*
 * Posted by ContextTask.deliverResult to pass the result to the owner's Callback.onComplete on the
 * handler's thread.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class TaskCompleteRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final Object result;

    public final ContextTask owner;

    public TaskCompleteRunnable(ContextTask owner, Object result) {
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
        // The callback is known to be non-null because the task posts this only when it was given
        // one.
        owner.callback.onComplete(result);
    }

}
