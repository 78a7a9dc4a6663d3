/*
 * Tells the listener on the main thread that a download began. It passes a CancelCallback wrapping
 * the previewer's current DownloadTask, through which the listener can cancel the transfer.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class StartRunnable implements Runnable {

    public static transient volatile IpChange $ipChange;

    public final FilePreviewer previewer;

    public StartRunnable(FilePreviewer previewer)
    {
        this.previewer = previewer;
   }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }

        FilePreviewer.getCallback(previewer).onResult(new FilePreviewer.CancelCallback(FilePreviewer.getDownloader(previewer), null));
    }
}
