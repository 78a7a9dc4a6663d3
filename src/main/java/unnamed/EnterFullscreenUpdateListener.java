/*
 * Sets the size of player.n() from the rotation angle during the enter-fullscreen animation,
 * keeping the view at its old window position. On API 18 it also sets the window fullscreen flag
 * once.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;
import android.widget.FrameLayout;

class EnterFullscreenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PlayerController controller;

    EnterFullscreenUpdateListener(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alphaNew = (float) animation.getAnimatedValue();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Width moves linearly from originalWidth toward screenHeight as the angle goes from 0 to
        // 90, and height from originalHeight toward screenWidth, so the turned view fills the
        // screen; e.g. originalWidth 1080 and screenHeight 2000 at 45 degrees give 1080 + 920 * 45
        // / 90 = 1540.
        lp.width = (int) (controller.originalWidth + (controller.screenHeight - controller.originalWidth) * alphaNew / 90);
        lp.height = (int) (controller.originalHeight + (controller.screenWidth - controller.originalHeight) * alphaNew / 90);
        lp.topMargin = controller.originalLocation[1];
        lp.leftMargin = controller.originalLocation[0];
        controller.player.n().setLayoutParams(lp);
        // Only on API 18, once the angle passes 20 degrees; fullscreenFlagSet, which
        // enterFullscreen clears, keeps this to one call per entry.
        if (alphaNew > 20 && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && !controller.fullscreenFlagSet) {
            ((Activity) controller.context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            controller.fullscreenFlagSet = true;
        }
    }
}
