package unnamed;

/**
 * How a file download runs: expected MD5, retries, priority, resuming, network limits, and the callback that
 * hears its end (see DownloadCallbacks).
 */
public class DownloadConfig {
    public int maxRetryCount = 3;
    public long retryInterval = 3000;
    public boolean highPriority;
    public boolean breakpointResume = true;
    public boolean wifiOnly;
    /** Expected MD5 of the file; a download that does not match fails. */
    public String md5;
    public Object callback;
}
