/*
 * Reports a validation failure from FilePreviewer.postError to the previewer's listener on the
 * main thread. Unlike CancelThenErrorRunnable, it calls onError alone, with no preceding onStart.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class ErrorRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final int code;
    public final String message;
    public final FilePreviewer previewer;

    public ErrorRunnable(FilePreviewer previewer, int code, String message)
    {
        this.previewer = previewer;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        // postError posts this only when a listener is set, so no null check is made here.
        FilePreviewer.getCallback(previewer).onError(code,message);
    }
}
