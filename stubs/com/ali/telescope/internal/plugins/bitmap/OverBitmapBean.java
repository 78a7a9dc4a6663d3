// Stand-in for the performance-probe SDK's over-sized bitmap report: a key and the findings.
package com.ali.telescope.internal.plugins.bitmap;

public class OverBitmapBean {
    public final String key;
    public final String body;

    public OverBitmapBean(String key, String body) {
        this.key = key;
        this.body = body;
    }
}
