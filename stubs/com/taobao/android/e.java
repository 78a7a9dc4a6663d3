// Stand-in for the image loader (obfuscated com.taobao.android.e): a request names a URL, a success and a
// failure listener, and is fetched. There is no network here, so every fetch ends in the failure listener.
package com.taobao.android;

import android.content.Context;

public class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    /** The loader for this context. */
    public e a(Context context) {
        return this;
    }

    /** A request for the picture at this URL. */
    public Request a(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;
        private d<f> success;
        private d<b> failure;

        Request(String url) {
            this.url = url;
        }

        public Request b(d<f> listener) {
            success = listener;
            return this;
        }

        public Request a(d<b> listener) {
            failure = listener;
            return this;
        }

        /** Fetches the picture: no network here, so it fails. */
        public void a() {
            if (failure != null) {
                failure.a(new b(url));
            }
        }
    }
}
