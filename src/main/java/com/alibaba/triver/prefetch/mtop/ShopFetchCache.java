package com.alibaba.triver.prefetch.mtop;

/**
 * Prefetched MTOP data of shop pages, by the page's url. Nothing in the app prefetches shop data, so
 * no page has any and its render injects no template snapshot.
 */
public class ShopFetchCache {
    private static final ShopFetchCache INSTANCE = new ShopFetchCache();

    public static ShopFetchCache getInstance() {
        return INSTANCE;
    }

    /**
     * Always null, whatever the url; callers must read null as no prefetched data.
     */
    public String getMtopData(String url) {
        return null;
    }
}
