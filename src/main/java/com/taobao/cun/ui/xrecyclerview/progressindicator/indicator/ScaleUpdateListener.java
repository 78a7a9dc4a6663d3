/*
 * Bridges the scale animator to CircleScaleRotateIndicator: each frame copies the animated float
 * into its public scale field and requests a redraw through postInvalidate.
 */
package com.taobao.cun.ui.xrecyclerview.progressindicator.indicator;

import android.animation.ValueAnimator;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleScaleRotateIndicator indicator;

    public ScaleUpdateListener(CircleScaleRotateIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.scale = (float) animation.getAnimatedValue();
        indicator.postInvalidate();
    }
}
