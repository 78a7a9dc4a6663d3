// Stand-in for uikit's progress-bar update listener: the animated value becomes the bar's progress.
package com.taobao.uikit.extend.component;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TBProgressBar bar;

    ProgressUpdateListener(TBProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bar.animatedProgress = (Integer) animation.getAnimatedValue();
        bar.setProgress(bar.animatedProgress);
    }
}
