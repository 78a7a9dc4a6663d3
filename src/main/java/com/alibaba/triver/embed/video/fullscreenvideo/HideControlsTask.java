/*
 * Hides the video player's controls when run: the bottom bar, top bar and start button become
 * invisible and any open clarity popup is dismissed.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.view.View;

class HideControlsTask implements Runnable {
    final TBMiniAppVideoStd videoStd;

    HideControlsTask(TBMiniAppVideoStd videoStd) {
        this.videoStd = videoStd;
    }

    @Override
    public void run() {
        videoStd.bottomContainer.setVisibility(View.INVISIBLE);
        videoStd.topContainer.setVisibility(View.INVISIBLE);
        videoStd.startButton.setVisibility(View.INVISIBLE);
        if (videoStd.clarityPopup != null) {
            videoStd.clarityPopup.dismiss();
        }

        // For every currentScreen value except 3, the thin bottom progress bar is shown once the
        // controls are hidden.
        if (videoStd.currentScreen != 3) {
            videoStd.bottomProgressBar.setVisibility(View.VISIBLE);
        }

    }
}
