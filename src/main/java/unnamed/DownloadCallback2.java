package unnamed;

/**
 * Forwards a finished download to the fetcher; onResult always returns true.
 */
public class DownloadCallback2 implements DownloadListener<DownloadResult> {
    public final PhotoFetcher owner;

    public DownloadCallback2(PhotoFetcher owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResult(DownloadResult downloadResult) {
        PhotoFetcher.dispatchDownloadResult(owner, downloadResult);
        return true;
    }
}
