/*
 * Posted by AbstractPhotoTask.deliverError. When the owner's handler runs it, the stored code and
 * message go to the callback's onError, for example code 10002 from FetchPhotosTask.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class TaskErrorRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final String errorMessage;

    public final AbstractPhotoTask owner;

    public final int errorCode;

    public TaskErrorRunnable(AbstractPhotoTask owner, int errorCode, String errorMessage) {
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
        // Not null-checked, because the owner posts this only when its final callback field is
        // set.
        owner.callback.onError(errorCode, errorMessage);
    }

}
