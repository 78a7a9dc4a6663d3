package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Moves the spinner's arc to its next phase each time the sweep animation repeats.
 */
class SweepAnimatorListener extends AnimatorListenerAdapter {
    final SpinnerDrawable drawable;

    SweepAnimatorListener(SpinnerDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // This runs only on a repeat, not on the first pass, so a non-repeating animation never
        // advances.
        drawable.advance();
    }
}
