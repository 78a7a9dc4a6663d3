// Stand-in for the image loader's success event (obfuscated com.taobao.android.f): the loaded picture.
package com.taobao.android;

import android.graphics.drawable.BitmapDrawable;

public class f {
    private final BitmapDrawable drawable;

    public f(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    /** The loaded picture. */
    public BitmapDrawable a() {
        return drawable;
    }
}
