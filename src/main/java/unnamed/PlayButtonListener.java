/*
 * Handles play-button clicks: when player.b() is true it calls e() and shows playIconRes,
 * otherwise it calls m() then d() and shows pauseIconRes. The icon changes at once, without
 * waiting for a player callback.
 */
package unnamed;

import android.view.View;

class PlayButtonListener implements View.OnClickListener {
    final PlayerController controller;

    PlayButtonListener(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void onClick(View v) {
        if (controller.player.b()) {
            controller.player.e();
            controller.views.playButton.setImageResource(controller.views.playIconRes);
        } else {
            controller.player.m();
            controller.player.d();
            controller.views.playButton.setImageResource(controller.views.pauseIconRes);
        }
    }
}
