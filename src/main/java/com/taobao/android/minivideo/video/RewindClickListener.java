/*
 * Skips the media controller's player backward by a share of its duration, then refreshes progress
 * and shows the controller with Integer.MAX_VALUE. It returns early when no player is attached.
 */
package com.taobao.android.minivideo.video;

import android.view.View;

class RewindClickListener implements View.OnClickListener {

    final MediaController controller;

    RewindClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        int pos;
        if (controller.player == null) {
            return;
        }
        pos = controller.player.getCurrentPosition();
        // A duration up to 1800000 steps back a tenth, and longer ones a thirtieth: duration
        // 600000 moves back 60000.
        if (controller.player.getDuration() <= 1800000)
            pos -= controller.player.getDuration() / 10;
        else if (controller.player.getDuration() >= 1800000) {
            pos -= controller.player.getDuration() / 30;
        }
        controller.player.seekTo(pos);
        controller.setProgress();
        controller.show(Integer.MAX_VALUE);
    }
}
