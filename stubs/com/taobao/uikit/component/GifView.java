// Stand-in for the uikit GIF view: shows the GIF file's first frame; no animation is played.
package com.taobao.uikit.component;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public void setGifFilePath(String path) {
        setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /** Starts playback; the stand-in has only the first frame, which is already shown. */
    public void b() {
    }
}
