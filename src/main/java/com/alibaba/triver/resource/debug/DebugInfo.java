package com.alibaba.triver.resource.debug;

import android.net.Uri;

import java.io.Serializable;

/**
 * Debug start of a mini program: the open url, whose "_package_url" names the package to load.
 */
public class DebugInfo implements Serializable {
    private final String url;

    public DebugInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadUrl() {
        // A null url, or one without _package_url, gives null.
        return url == null ? null : Uri.parse(url).getQueryParameter("_package_url");
    }
}
