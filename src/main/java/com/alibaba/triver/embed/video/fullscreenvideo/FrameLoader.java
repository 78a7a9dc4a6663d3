/*
 * Runs once per instance: opens the url in a MediaMetadataRetriever, takes one frame, hands it to
 * the callback and releases the retriever in a finally block, logging any failure instead of
 * passing it on.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.HashMap;

/**
 * Takes the first frame of a video (a local file or a url) off the main thread, as the poster of a
 * video embed that names none.
 */
class FrameLoader implements Runnable {
    final TriverEmbedVideoView view;
    final String url;
    final TriverEmbedVideoView.BitmapCallback callback;

    FrameLoader(TriverEmbedVideoView view, String url, TriverEmbedVideoView.BitmapCallback callback) {
        this.view = view;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Urls starting with http, https included, use the overload that takes headers, needed
            // for network sources; anything else is opened as a path.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // A null frame or a null callback means no call, so the callback only ever receives a
            // bitmap.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null && callback != null) {
                callback.onBitmapLoaded(frame);
            }
        } catch (Exception e) {
            RVLogger.e("AriverVideoComp", "first frame failed", e);
        } finally {
            // Release is guarded separately so a failure there is logged and not thrown out of
            // run.
            try {
                retriever.release();
            } catch (Exception e) {
                RVLogger.e("AriverVideoComp", "retriever release failed", e);
            }
        }
    }
}
