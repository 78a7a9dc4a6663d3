package unnamed;

/**
 * How NetworkClient.buildUploadTask fetches a file, and whom it tells.
 */
public class DownloadConfig {
    public boolean cacheEnabled = true;
    public DownloadCallbacks callbacks;
}
