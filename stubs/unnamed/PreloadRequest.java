// Stands in for the Phenix image library's prefetch request (ImageLoader.preload). The stand-in has
// no network and no disk cache: a URL counts as fetched only when a registered scheme handler opens
// it, so remote URLs always fail.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PreloadRequest {
    private final ImageLoader loader;
    private final List<String> urls;
    private DownloadListener<DownloadResult> listener;

    PreloadRequest(ImageLoader loader, List<String> urls) {
        this.loader = loader;
        this.urls = urls;
    }

    public PreloadRequest setListener(DownloadListener<DownloadResult> listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        List<String> failed = new ArrayList<>();
        for (String url : urls) {
            if (!open(url)) {
                failed.add(url);
            }
        }
        if (listener != null) {
            listener.onResult(new DownloadResult(failed.isEmpty(), failed));
        }
    }

    private boolean open(String url) {
        for (FetcherScheme fetcher : loader.getFetchers()) {
            if (fetcher.canHandle(url)) {
                try {
                    InputStream in = fetcher.openStream(url);
                    if (in != null) {
                        in.close();
                        return true;
                    }
                } catch (IOException e) {
                    return false;
                }
            }
        }
        return false;
    }
}
