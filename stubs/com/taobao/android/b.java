// Stand-in for the image loader's failure event (obfuscated com.taobao.android.b): the URL that failed.
package com.taobao.android;

public class b {
    private final String url;

    public b(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
