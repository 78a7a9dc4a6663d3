/*
 * Pairs a download task with the callback that should hear about it.
 */
package unnamed;

/**
 * 下载task和Callback绑定的结果
 */
public class DownloadBinding {

    public DownloadTask task;

    public Callback callback;

    public DownloadBinding(DownloadTask downloadTask, Callback callback) {
        this.task = downloadTask;
        this.callback = callback;
    }
}
