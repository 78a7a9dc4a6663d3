/*
 * Shrinks player.n() from screen size back toward originalWidth by originalHeight as the exit
 * rotation falls to 0, centring it in its parent instead of using margins.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.widget.FrameLayout;

class ExitFullscreenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PlayerController controller;

    ExitFullscreenUpdateListener(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alphaNew = (float) animation.getAnimatedValue();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Same formula as on entry: at 90 degrees the view is screenHeight wide and screenWidth
        // high, and at 0 it is originalWidth by originalHeight.
        lp.width = (int) (controller.originalWidth + (controller.screenHeight - controller.originalWidth) * alphaNew / 90);
        lp.height = (int) (controller.originalHeight + (controller.screenWidth - controller.originalHeight) * alphaNew / 90);
        lp.gravity = Gravity.CENTER;
        controller.player.n().setLayoutParams(lp);
    }
}
