/*
 * Hands a poster bitmap from a background loader to the host activity's UI thread, where a
 * PosterRunnable puts it on the player.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.graphics.Bitmap;

class PosterCallback implements TriverEmbedVideoView.BitmapCallback {
    final  TriverEmbedVideoView view;

    PosterCallback(TriverEmbedVideoView embedVideoView){
        view = embedVideoView;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
        view.activity.runOnUiThread(new PosterRunnable(this, bitmap));
    }
}
