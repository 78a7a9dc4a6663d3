/*
 * Maps animation progress to a curve that rises to 0.5 at the midpoint and falls back to 0 at the
 * end: 0.25 gives 0.5 - 2*0.25*0.25 = 0.375, and 1.0 gives 0.5 - sqrt(0.5*0.5) = 0.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.view.animation.Interpolator;

public class TranslateInterpolator implements Interpolator{
    public final AddressSelectMapActivity activity;

    public TranslateInterpolator(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0.5) {
            return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
        } else {
            return (float)(0.5 - Math.sqrt((input - 0.5f)*(1.5f - input)));

        }

    }
}
