/*
 * Delivers a download failure code and message from DownloadTask to the previewer's listener on
 * the main thread. FilePreviewer.onError posts it only when a listener is set.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class CancelThenErrorRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final int code;
    public final String message;
    public final FilePreviewer previewer;

    public CancelThenErrorRunnable(FilePreviewer previewer, int code, String message)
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

        // onStart is called before onError, giving the listener the same start-then-error order
        // that CancelRunnable uses.
        FilePreviewer.getCallback(previewer).onStart();
        FilePreviewer.getCallback(previewer).onError(code,message);
    }
}
