// Stand-in for uikit's progress-bar animation listener: a bar that has reached its end fades out.
package com.taobao.uikit.extend.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ProgressAnimatorListener extends AnimatorListenerAdapter {
    final TBProgressBar bar;

    ProgressAnimatorListener(TBProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (bar.getProgress() >= bar.getMax()) {
            bar.fadeOut();
        }
    }
}
