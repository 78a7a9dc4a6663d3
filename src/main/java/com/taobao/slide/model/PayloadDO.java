/*
 * Serializable payload descriptor with url, digest, version and extra; isValid requires the first
 * three to be non-empty, while extra is optional and left out of toString.
 */
package com.taobao.slide.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PayloadDO implements Validatable, Serializable {

    private static final long serialVersionUID = 8493103853347143021L;

    public String url;
    public String digest;
    public String version;
    public String extra;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(digest) && !TextUtils.isEmpty(version);
    }

    @Override
    public String toString() {
        return String.format("{url:%s, digest:%s, version:%s}", url, digest, version);
    }
}
