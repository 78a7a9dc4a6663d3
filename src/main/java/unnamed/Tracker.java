package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Click events of the app's screens; the events sent are kept. The picker's host hands one over
 * (PissarroProvider) as the cache of its sticker downloads: a URL's cached file, or a download into it
 * (no network here: the download fails).
 */
public class Tracker {
    private static final List<String> events = new ArrayList<String>();

    public static synchronized void track(String event, HashMap params) {
        events.add(event);
    }

    public static synchronized List<String> events() {
        return new ArrayList<String>(events);
    }

    public File getCacheFile(DownloadRequest request) {
        return new File(System.getProperty("java.io.tmpdir"), "pissarro-" + Integer.toHexString(request.items.get(0).url.hashCode()));
    }

    public void download(DownloadRequest request, DownloadListener listener) {
        listener.onDownloadFailure(request.items.get(0).url, "no network");
    }
}
