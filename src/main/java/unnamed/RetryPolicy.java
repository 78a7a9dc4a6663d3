/*
 * Tracks attempts for one download and derives timeouts, buffer size and back-off from them.
 * failureCount grows on each onRetry, and errorCount grows on failed attempts and resets on
 * success. canRetry also stops after three recordError calls. The static fields are defaults
 * shared by every policy.
 */
package unnamed;

public class RetryPolicy {

    public int maxRetries = 3;
    public int maxRangeRetries = 3;

    public static int connectTimeout = 10000;
    public static int readTimeout = 15000;
    public static int maxBufferSize = 32768;
    public static int smallBufferSize = 4096;

    public static boolean followRedirects = true;

    /**
     * 重试次数
     */
    private int failureCount;
    /**
     * 出现异常次数
     */
    private int errorCount;
    /**
     * 尝试链接次数
     */
    private int attemptCount;
    /**
     * 上一次链接状态
     */
    private int lastStatus;

    private int recordedErrors;
    private DownloadItem requestInfo;
    private DownloadParam options;

    public RetryPolicy(DownloadItem requestInfo) {
        this.requestInfo = requestInfo;
    }

    public RetryPolicy(DownloadTask downloadTask) {
        this.requestInfo = downloadTask.item;
        options = downloadTask.param;
        // A retryTimes of 0 or less keeps the default of 3 for both limits.
        if (downloadTask.param.retryTimes > 0) {
            this.maxRetries = downloadTask.param.retryTimes;
            this.maxRangeRetries = downloadTask.param.retryTimes;
        }
    }

    /**
     * 连接超時時間
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * 读时间
     */
    public int getReadTimeout() {
        //no content length
        if (0 == requestInfo.size)
            return 10 * readTimeout;

        // One ms per 10 bytes, with readTimeout as the floor: a 1,000,000-byte item gets 100000
        // ms, a 50,000-byte item 15000 ms, and an unknown size 150000 ms.
        int time = (int) (requestInfo.size / 10);
        if (time > readTimeout)
            return time;

        return readTimeout;
    }

    /**
     * 緩存空間
     */
    public int getBufferSize() {
        // Drops to the small buffer once an attempt has failed, and returns to the large one after
        // a success resets errorCount.
        return 0 == errorCount ? maxBufferSize : smallBufferSize;
    }

    /**
     * 最后一次嘗試下載
     */
    public boolean isFinalAttempt() {
        // True when one retry remains, e.g. with 3 allowed, after two onRetry calls.
        return (maxRetries - failureCount == 1);
    }

    /**
     * range 鏈接的最后一次嘗試
     */
    public boolean isFinalRangeAttempt() {
        return (maxRangeRetries - errorCount == 1);
    }

    /**
     * 獲取等待時間
     */
    public long getWaitTime() {
        // lastStatus is 1 after onRetry, or after recordAttempt when errorCount was 1 beforehand.
        // Two retries then give 20000 ms.
        if (1 == lastStatus)
            return 10000 * failureCount;
        return 0L;
    }

    public void onRetry() {
        lastStatus = 1;
        ++failureCount;
    }

    public void recordError() {
        ++recordedErrors;
    }

    public void recordAttempt(boolean flag) {
        // Saves the error count from before this attempt, which getWaitTime compares with 1.
        lastStatus = errorCount;
        ++attemptCount;
        if (flag)
            errorCount = 0;
        else
            ++errorCount;
    }

    public boolean canRetry() {
        return ((errorCount < maxRangeRetries) && (failureCount < maxRetries)
                && recordedErrors < 3);
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getRetryCount() {
        return failureCount;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public String getTag() {
        return options != null ? options.tag : "";
    }
}
