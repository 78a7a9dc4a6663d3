// Stand-in for the downloader SDK's request (items and options), under its lost name.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest {
    public List<DownloadItem> items;
    public DownloadOptions options;

    public DownloadRequest() {
    }

    /** One URL to fetch (the picker's sticker files). */
    public DownloadRequest(String url, Context context) {
        items = new ArrayList<DownloadItem>();
        items.add(new DownloadItem(url));
    }
}
