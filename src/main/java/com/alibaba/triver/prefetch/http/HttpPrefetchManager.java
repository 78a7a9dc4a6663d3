package com.alibaba.triver.prefetch.http;

/**
 * Answers of http requests fetched ahead of the page's own request. This app fetches none ahead,
 * so every request falls back to a real one.
 */
public class HttpPrefetchManager {

    public interface PrefetchListener {
        void onPrefetched(Object data);

        void fallbackRequest();
    }

    private static final HttpPrefetchManager INSTANCE = new HttpPrefetchManager();

    public static HttpPrefetchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Never calls onPrefetched; listener must be non-null, and fallbackRequest runs at once on the
     * caller's thread.
     */
    public void getPrefetchData(HttpPrefetchOption option, PrefetchListener listener) {
        listener.fallbackRequest();
    }
}
