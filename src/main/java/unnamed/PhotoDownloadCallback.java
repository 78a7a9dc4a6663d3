/*
 * Forwards each download result to its PhotoFetcher and always returns true from onResult.
 */
package unnamed;

public class PhotoDownloadCallback implements DownloadListener<DownloadResult> {
    public final PhotoFetcher owner;

    public PhotoDownloadCallback(PhotoFetcher owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResult(DownloadResult downloadResult) {
        PhotoFetcher.dispatchDownloadResult(owner, downloadResult);
        return true;
    }
}
