/*
 * Carries one download progress report from the worker thread to the listener on the main thread.
 * It holds the bytes read so far and the expected total, which is -1 when neither a length nor a
 * Content-Length was known.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class ProgressRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final FilePreviewer previewer;

    public final long current;
    public final long total;

    public ProgressRunnable(FilePreviewer previewer, long current, long total)
    {
        this.previewer = previewer;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        // onProgress posts this only when a listener is set, so no null check is made here.
        FilePreviewer.getCallback(previewer).onProgress(current, total);
    }
}
