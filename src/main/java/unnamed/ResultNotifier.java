/*
 * Turns the final state of a download into a result for a listener. It sets the task's success
 * flag, path, error code and message, then packs URL, size, speed, code and tag into stats and
 * passes the task to onResult. The shared status starts idle, and any update marks it as a
 * failure, so a status never updated reports success.
 */
package unnamed;

/**
 * 结果Notifier
 * 主要处理下载结果，生成状态信息返回给下载结果
 */
public class ResultNotifier {

    /**
     * Also used as the success code on the task and in stats.
     */
    public int maxRetries = 10;
    public long updateInterval = 0;
    public boolean paused = false;

    public Status status = new Status();

    public DownloadListener listener;
    public DownloadMonitor.Stats stats = new DownloadMonitor.Stats();

    public ResultNotifier(DownloadListener listener) {
        this.listener = listener;
    }

    public void notifyResult(DownloadFile downloadFile) {
        // With no listener, nothing on the task is changed.
        if (null == listener)
            return;

        DownloadTask task = downloadFile.task;

        if (status.idle) {
            task.success = true;
            task.storeFilePath = downloadFile.targetFile.getAbsolutePath();
            task.errorCode = maxRetries;
            task.errorMsg = "";
        } else {
            task.success = false;
            task.errorCode = status.errorCode;
            // Only failures notify the task's status listener, passing whether the download was
            // cancelled.
            task.statusListener.onFinish(status.cancelled);
            switch (task.errorCode) {
                case -21:
                    task.errorMsg = "";
                    break;
                case -18:
                case -15:
                    task.errorMsg = "";
                    break;
                case -12:
                    task.errorMsg = "";
                    break;
                case -11:
                    task.errorMsg = "";
                    break;
                case -10:
                    task.errorMsg = "";
                    break;
                default:
                    task.errorMsg = "";
                    break;
            }
        }

        //下载stats统计
        stats.url = downloadFile.url;
        stats.size = task.item.size;
        if (0 != stats.costTime)
            stats.speed = stats.downloadSize / 1024d / (stats.costTime / 1000d);
        stats.success = task.success;
        if (stats.success)
            stats.code = String.valueOf(maxRetries);
        else
            stats.code = String.valueOf(status.errorCode * 1000 - status.httpCode);

        stats.errorMsg = status.message;
        stats.tag = task.param.tag;

        task.stats = stats;
        listener.onResult(task);
    }

    public void notifyProgress() {
        if (listener != null)
           this.listener.onProgress(updateInterval);
    }

    /**
     * 封装结果
     */
    public static class Status {
        public boolean cancelled;
        public boolean success;
        public boolean idle = true;
        public boolean paused;
        public boolean failed;
        public int errorCode;
        public int httpCode;
        public String message;

        /**
         * Any update clears idle, so the result counts as failed.
         */
        public Status update(int errorCode, int httpCode, String msg) {
            idle = false;
            this.errorCode = errorCode;
            this.httpCode = httpCode;
            message = msg;
            return this;
        }
    }

}
