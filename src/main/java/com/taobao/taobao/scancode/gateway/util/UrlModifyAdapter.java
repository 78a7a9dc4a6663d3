package com.taobao.taobao.scancode.gateway.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Makes a scanned link openable: a link without a scheme ("www.", "wap.") gets "http://". The
 * result reaches the callback on the main thread, unless the adapter was cleared before.
 */
public class UrlModifyAdapter {

    public interface Callback {
        void onModified(String url);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void modify(String url, final Callback callback) {
        final String result = !TextUtils.isEmpty(url) && !url.contains("://") ? "http://" + url : url;
        // Posted even when already on the main thread, so the callback always runs later and
        // clear() can still drop it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onModified(result);
            }
        });
    }

    /** Drops the results not yet delivered. */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
