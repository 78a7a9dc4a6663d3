/*
 * Loads the poster of the given embed view, meant to run off the main thread, and hands the
 * decoded bitmap to PosterCallback.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.InputStream;
import java.net.URL;

import unnamed.AudioSrcResolver;

/**
 * Loads the video embed's poster (a local file, or a url over the network) off the main thread and
 * shows it through PosterCallback.
 */
class PosterLoader implements Runnable {
    final TriverEmbedVideoView view;

    PosterLoader(TriverEmbedVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            String poster = view.poster;
            Bitmap bitmap;
            // A poster beginning with "http" (https included) is fetched over the network; any
            // other value is first turned into a local path.
            if (poster.startsWith("http")) {
                InputStream in = new URL(poster).openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else {
                bitmap = BitmapFactory.decodeFile(AudioSrcResolver.toLocalPath(poster));
            }
            // A stream or file that fails to decode gives null, and then no callback is made.
            if (bitmap != null) {
                new PosterCallback(view).onBitmapLoaded(bitmap);
            }
        } catch (Exception e) {
            // Any failure, whether a bad url, the network or a missing file, is only logged.
            RVLogger.e("AriverVideoComp", "poster load failed", e);
        }
    }
}
