// Stand-in for the Umeng share SDK's image (com.umeng.socialize.media.UMImage): an address, file or drawable.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public final Object source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }
}
