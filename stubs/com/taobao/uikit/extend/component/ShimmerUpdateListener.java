// Stand-in for uikit's progress-bar shimmer listener: the animated value is the indicator's offset.
package com.taobao.uikit.extend.component;

import android.animation.ValueAnimator;

class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TBProgressBar bar;

    ShimmerUpdateListener(TBProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bar.bitmapOffset = (Integer) animation.getAnimatedValue();
        bar.invalidate();
    }
}
