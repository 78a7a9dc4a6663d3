/*
 * Ties the seek bar to the controller's player, mapping progress 0 to 1000 onto the player's
 * duration. While dragging, the controller stays visible, its dragging flag is set and message 2
 * is removed from its handler. On release the flag clears, progress and display are refreshed, and
 * message 2 is sent again.
 */
package com.taobao.android.minivideo.video;

import android.util.Log;
import android.widget.SeekBar;

class MediaControllerSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MediaController controller;

    MediaControllerSeekListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controller.show(3600000);
        controller.dragging = true;
        // Message 2 is removed only for the drag and is sent again in onStopTrackingTouch, so both
        // callbacks must stay paired.
        controller.handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
        if (controller.player != null) {
            if (fromuser) {
                // The long cast keeps duration times progress from overflowing int. Duration 60000
                // with progress 250 gives 15000.
                long newposition = (long) controller.player.getDuration() * progress / 1000L;
                controller.player.seekTo((int) newposition);
                if (controller.currentTime != null) {
                    controller.currentTime.setText(controller.stringForTime((int) newposition));
                }
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.dragging = false;
        controller.setProgress();
        Log.d("tclMediaController", "onStopTrackingTouch :update()");
        controller.update();
        controller.show(Integer.MAX_VALUE);
        controller.handler.sendEmptyMessage(2);
    }
}
