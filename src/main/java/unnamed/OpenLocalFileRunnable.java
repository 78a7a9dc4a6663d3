/*
 * Opens an already cached file on the main thread, for the cache hit in
 * FilePreviewer.startDownload. It passes the file's absolute path to the previewer's openFile, and
 * no listener call is made.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class OpenLocalFileRunnable implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final File file;
    public final FilePreviewer previewer;

    public OpenLocalFileRunnable(FilePreviewer previewer, File file) {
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

        FilePreviewer.dispatchOpenFile(previewer, file.getAbsolutePath());
    }
}
