/*
 * Passes fullscreen-button clicks to toggleFullscreen with postUiChange false, so the controller
 * may also run its rotation animation.
 */
package unnamed;

import android.view.View;

class FullscreenClickListener implements View.OnClickListener {
    final PlayerController controller;

    FullscreenClickListener(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void onClick(View v) {
        controller.toggleFullscreen(false);
    }
}
