// Stand-in for the support library's spring animation (support-dynamic-animation, not on Maven
// Central): a view property moves to its final position as a damped spring (stiffness, damping ratio),
// run on a ValueAnimator; it tells its end listeners when it settles or is cancelled.
package android.support.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SpringAnimation extends DynamicAnimation<SpringAnimation> {

    public interface OnAnimationEndListener {
        void onAnimationEnd(SpringAnimation animation, boolean canceled);
    }

    private final View view;
    private final ViewProperty property;
    private final float finalPosition;
    private final float stiffness;
    private final float dampingRatio;
    private Float startValue;
    private ValueAnimator animator;
    private final List<OnAnimationEndListener> endListeners = new ArrayList<OnAnimationEndListener>();

    /**
     * Unlike the support library, whose constructor takes only the final position and reads
     * stiffness and damping from a SpringForce, this stub takes both directly.
     */
    public SpringAnimation(View view, ViewProperty property, float finalPosition, float stiffness, float dampingRatio) {
        this.view = view;
        this.property = property;
        this.finalPosition = finalPosition;
        this.stiffness = stiffness;
        this.dampingRatio = dampingRatio;
    }

    public SpringAnimation setStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    public void addEndListener(OnAnimationEndListener listener) {
        endListeners.add(listener);
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void start() {
        final float from = startValue != null ? startValue : property.getValue(view);
        final double omega = Math.sqrt(stiffness);
        // Damping ratios of 1 or more run as 0.999 here, so critically damped and overdamped
        // springs still oscillate, unlike the library, which solves those cases separately.
        final double zeta = Math.min(dampingRatio, 0.999);
        final double omegaD = omega * Math.sqrt(1 - zeta * zeta);
        // settled when the envelope is below a thousandth of the distance
        final double seconds = Math.log(1000) / (zeta * omega);
        animator = ValueAnimator.ofFloat(0f, (float) seconds);
        animator.setDuration((long) (seconds * 1000));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double t = (Float) animation.getAnimatedValue();
                double offset = (from - finalPosition) * Math.exp(-zeta * omega * t) * Math.cos(omegaD * t);
                property.setValue(view, (float) (finalPosition + offset));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    property.setValue(view, finalPosition);
                }
                for (OnAnimationEndListener l : new ArrayList<OnAnimationEndListener>(endListeners)) {
                    l.onAnimationEnd(SpringAnimation.this, canceled);
                }
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
