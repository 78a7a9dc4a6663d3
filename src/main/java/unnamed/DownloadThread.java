/*
 * Runs one download on its own thread. The constructor builds the task with the alternative
 * downloader switched off, run executes that task, and the status it reports is this thread's own
 * state.
 */
package unnamed;

public class DownloadThread extends Thread implements DownloadController {
    private static final String TAG = "InstanceZipDownloader";
    private DownloadTask6 downloadTask = null;

    public DownloadThread(String url, UpdateCallback updateCallback, int bizType, Object extern) {
        downloadTask = new DownloadTask6(url, updateCallback, bizType, extern, true);
        downloadTask.isTBDownloaderEnabled = false;
    }

    public void run() {
        if (downloadTask != null) {downloadTask.doTask();}
    }

    @Override
    public Thread.State getDownLoaderStatus() {
        return getState();
    }

    @Override
    public void cancelTask(boolean fromUser) {

    }
}
