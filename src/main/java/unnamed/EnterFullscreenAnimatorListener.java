/*
 * Finishes the enter-fullscreen animation: it clears the controller's animating flag, requests a
 * layout of player.n(), sets fullscreen and adds the controller to the orientation helper when
 * there is one. A cancel only clears the flag.
 */
package unnamed;

import android.animation.Animator;

class EnterFullscreenAnimatorListener implements Animator.AnimatorListener {
    final PlayerController controller;

    EnterFullscreenAnimatorListener(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cleared first, because enterFullscreen and exitFullscreen both return at once while
        // animating is true.
        controller.animating = false;
        controller.player.n().requestLayout();
        controller.fullscreen = true;
        if (controller.orientationHelper != null) {
            controller.orientationHelper.addListener(controller);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        controller.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
