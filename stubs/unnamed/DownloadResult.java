// Stands in for the Phenix image library's prefetch-complete event, which the code names
// unnamed.DownloadResult: whether every URL was fetched.
package unnamed;

import java.util.List;

public class DownloadResult {
    public final boolean success;
    public final List<String> failedUrls;

    public DownloadResult(boolean success, List<String> failedUrls) {
        this.success = success;
        this.failedUrls = failedUrls;
    }
}
