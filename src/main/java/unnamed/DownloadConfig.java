package unnamed;

/**
 * How a file download runs: expected MD5, retries, priority, resuming, network limits, and the callback that
 * hears its end (see DownloadCallbacks).
 */
public class DownloadConfig {
    public int maxRetryCount = 3;
    public long retryInterval = 3000;
    /** Asked for by the GIF loader; the download task keeps its own connect and read timeouts. */
    public int timeout;
    public boolean highPriority;
    /**
     * Resuming is on by default, while Wi-Fi-only and high priority are off.
     */
    public boolean breakpointResume = true;
    public boolean wifiOnly;
    /** Expected MD5 of the file; a download that does not match fails. */
    public String md5;
    /**
     * Held as Object, so it may implement any mix of the DownloadCallbacks interfaces.
     */
    public Object callback;
    /** Whether a file fetched before may be answered from the cache. */
    public boolean cacheEnabled = true;
}
