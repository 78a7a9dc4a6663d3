/*
 * Clears an image view's background when an animation ends, depending on the owner's animation
 * state and frame count, which are read through the handler.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

class ViewBackgroundClearListener extends AnimatorListenerAdapter {
    final ImageFeature.AnimationEndHandler listener;
    final ImageView imageView;

    ViewBackgroundClearListener(ImageFeature.AnimationEndHandler listener, ImageView imageView) {
        this.listener = listener;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clears for any negative state, or for state 0 with frames present. State -1 clears, and
        // state 0 with 3 frames clears. State 0 with 0 frames, or any positive state, keeps the
        // background.
        if(this.listener.owner.animationState < 0 || this.listener.owner.animationState == 0 && this.listener.owner.frameCount != 0) {
            this.imageView.setBackgroundDrawable(null);
        }
    }
}
