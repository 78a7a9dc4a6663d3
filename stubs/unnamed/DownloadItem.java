// Stand-in for the downloader SDK's item (one URL to fetch), under its lost name.
package unnamed;

public class DownloadItem {
    public String url;

    public DownloadItem(String url) {
        this.url = url;
    }
}
