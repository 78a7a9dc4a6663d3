package com.alibaba.triver.triver_render.render;

/**
 * Told when a render's web view reloads its page.
 */
public interface LoadCallback {
    /**
     * Called for each reload; implementations receive no url or page with it.
     */
    void onReload();
}
