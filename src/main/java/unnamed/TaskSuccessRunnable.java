/*
 * Posted by AbstractPhotoTask.deliverResult. On the handler's thread it passes the stored result,
 * which may be null, to the callback's onSuccess.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class TaskSuccessRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final Object result;

    public final AbstractPhotoTask owner;

    public TaskSuccessRunnable(AbstractPhotoTask owner, Object result) {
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
        // The owner posts this only with a non-null callback, so no check is needed.
        owner.callback.onSuccess(result);
    }

}
