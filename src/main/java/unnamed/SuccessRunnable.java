/*
 * Handles a finished download on the main thread. It calls the listener's onStart when a listener
 * is set, then opens the downloaded file through the previewer's openFile using its absolute path.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class SuccessRunnable implements Runnable {

    public static transient volatile IpChange $ipChange;

    public final File file;
    public final FilePreviewer previewer;

    public SuccessRunnable(FilePreviewer previewer, File file)
    {
        this.previewer = previewer;
        this.file = file;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        // Unlike the other posted runnables, this one is queued even when no listener is set, so
        // it checks for null itself.
        if (FilePreviewer.getCallback(previewer) != null) {
            FilePreviewer.getCallback(previewer).onStart();
        }

        FilePreviewer.dispatchOpenFile(previewer, file.getAbsolutePath());
    }
}
