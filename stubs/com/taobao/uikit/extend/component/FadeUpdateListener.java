// Stand-in for uikit's progress-bar fade listener: the animated value is the bar's alpha.
package com.taobao.uikit.extend.component;

import android.animation.ValueAnimator;

class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TBProgressBar bar;

    FadeUpdateListener(TBProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bar.setAlpha((Float) animation.getAnimatedValue());
    }
}
