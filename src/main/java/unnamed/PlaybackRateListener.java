/*
 * Moves the playback rate to the next entry of PLAYBACK_RATES on each click, applies it to the
 * player, updates the rate label and reports the new index to the controller's PlayRateListener.
 */
package unnamed;

import android.view.View;

class PlaybackRateListener implements View.OnClickListener {
    final PlayerController controller;

    PlaybackRateListener(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void onClick(View v) {
        // The next index wraps by the array length: with three rates, index 2 goes to 0, which
        // gives 1.0f.
        int index = (controller.rateIndex + 1) % PlayerController.PLAYBACK_RATES.length;
        float rate = PlayerController.PLAYBACK_RATES[index];
        if (controller.player != null) {
            // When c() is false nothing changes, including rateIndex and the label.
            if (!controller.player.c()) {
                return;
            }
            // The rate is applied before rateIndex is stored, so the label and the listener only
            // follow a rate that was passed to the player.
            controller.player.a(rate);
            controller.rateIndex = index;
            // The three cases cover every index of the three-entry rate array.
            switch (controller.rateIndex) {
                case 0:
                    controller.views.playRateIcon.setText(com.taobao.taobaoavsdk.b.g.mediaplay_playrate_normal);
                    break;

                case 1:
                    controller.views.playRateIcon.setText(com.taobao.taobaoavsdk.b.g.mediaplay_playrate_high);
                    break;

                case 2:
                    controller.views.playRateIcon.setText(com.taobao.taobaoavsdk.b.g.mediaplay_playrate_uphigh);
                    break;
            }

            if (controller.playRateListener != null) {
                // The listener receives the index, not the rate value.
                controller.playRateListener.onPlayRateChanged(controller.rateIndex);
            }
        }
    }
}
