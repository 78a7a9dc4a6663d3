package com.taobao.android.pissarro.view;

import android.animation.ValueAnimator;
import android.graphics.Point;

/**
 * Moves the highlight disc along the animation; the next move starts where it stands.
 */
class MosaicSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MosaicSizeView owner;

    MosaicSizeUpdateListener(MosaicSizeView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        owner.targetCenter.set(point.x, point.y);
        // The evaluator builds a new point for every step, so currentCenter is never a point
        // another step will change.
        owner.currentCenter = point;
        owner.invalidate();
    }
}
