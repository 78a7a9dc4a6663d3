// Stand-in for the downloader SDK's request (items and options), under its lost name.
package unnamed;

import java.util.List;

public class DownloadRequest {
    public List<DownloadItem> items;
    public DownloadOptions options;
}
