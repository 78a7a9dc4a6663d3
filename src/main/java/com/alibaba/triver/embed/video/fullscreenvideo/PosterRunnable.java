/*
 * Runs on the UI thread to show a loaded poster bitmap in the player's thumbnail image.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.graphics.Bitmap;

class PosterRunnable implements Runnable {
    final PosterCallback owner;
    final Bitmap bitmap;

    PosterRunnable(PosterCallback posterCallback, Bitmap bitmap) {
        owner = posterCallback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Both the player and its thumbnail view may be absent, for example after a release, so
        // the bitmap is simply dropped then.
        if (owner.view.player != null) {
            if (null != owner.view.player.thumbImageView) {
                owner.view.player.thumbImageView.setImageBitmap(bitmap);
            }
        }
    }
}
