package unnamed;

import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.util.ByteStreamUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Click events of the app's screens, recorded through the trace service. The picker's host hands one
 * over (PissarroProvider) as the cache of its sticker downloads: a URL's cached file, or a download
 * into it on a worker thread.
 */
public class Tracker {

    public static void track(String event, HashMap params) {
        BundlePlatform.getService(TraceApi.class).recordEvent(event, params);
    }

    public File getCacheFile(DownloadRequest request) {
        // Named from the first item's URL hash, e.g. a hash of 255 gives "pissarro-ff"; the same
        // URL always maps to the same file.
        return new File(System.getProperty("java.io.tmpdir"), "pissarro-" + Integer.toHexString(request.items.get(0).url.hashCode()));
    }

    public void download(final DownloadRequest request, final DownloadListener listener) {
        // Only the first item of the request is downloaded.
        final String url = request.items.get(0).url;
        // A new thread per download; the listener is called on that thread, not the main one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = getCacheFile(request);
                byte[] bytes = ByteStreamUtils.downloadBytes(url);
                if (bytes != null && ByteStreamUtils.writeFileBytes(target, bytes)) {
                    listener.onDownloadSuccess(url, target.getPath());
                } else {
                    listener.onDownloadFailure(url, "download failed");
                }
            }
        }, "pissarro-download").start();
    }
}
