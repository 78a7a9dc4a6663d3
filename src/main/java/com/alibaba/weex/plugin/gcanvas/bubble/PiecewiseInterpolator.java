/*
 * Maps animation time to progress with three quadratics. Progress reaches 1 at 0.46667, dips to
 * about 0.956 at 0.6, returns to 1 at 0.73333, dips to about 0.991 near 0.864 and ends near 1.003,
 * giving a settling bounce.
 */
package com.alibaba.weex.plugin.gcanvas.bubble;

import android.view.animation.Interpolator;

/**
 * Interpolator made of three quadratic pieces.
 */

public class PiecewiseInterpolator implements Interpolator {
    /**
     * The three phase lengths sum to 1. The switch points in getInterpolation equal PHASE_1 and
     * PHASE_1 plus PHASE_2.
     */
    @SuppressWarnings("WeakerAccess")
    public static final float PHASE_1 = 0.46667f;
    @SuppressWarnings("WeakerAccess")
    public static final float PHASE_2 = 0.26666f;
    @SuppressWarnings("WeakerAccess")
    public static final float PHASE_3 = 0.26667f;

    @Override
    public float getInterpolation(float input) {
        if (input < 0.46667f) {
            return easeIn(input);
        } else if (input < 0.73333f) {
            return easeMid(input);
        }
        return easeOut(input);
    }

    private float easeIn(float input) {
        return 4.592f * input * input;
    }

    private float easeMid(float input) {
        return 2.5f * input * input - input * 3.0f + 1.85556f;
    }

    private float easeOut(float input) {
        return 0.625f * input * input - input * 1.08f + 1.458f;
    }
}
