package com.alibaba.triver.prefetch.http;

/**
 * Which prefetched answer a request looks for: the one of its url.
 */
public class HttpPrefetchOption {
    final String url;

    private HttpPrefetchOption(String url) {
        this.url = url;
    }

    /**
     * The url is kept as given; null is not rejected.
     */
    public static HttpPrefetchOption make(String url) {
        return new HttpPrefetchOption(url);
    }
}
