// Stands in for the map SDK's TranslateAnimation (com.amap.api.maps.model.animation).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation {
    public final LatLng target;
    private Interpolator interpolator;
    private long duration;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * The duration and interpolator are only stored, and no animation ever runs.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }
}
