// Stands in for the map SDK's Marker (com.amap.api.maps.model): a marker kept at the map centre; it draws nothing.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    private final AMap map;
    private float zIndex;
    private TranslateAnimation animation;

    public Marker(AMap map) {
        this.map = map;
    }

    public LatLng getPosition() {
        return map.getCameraPosition().target;
    }

    /**
     * Ignored: the marker stays at the camera target, unlike the SDK's.
     */
    public void setPositionByPixels(int x, int y) {
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnimation(TranslateAnimation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        return animation != null;
    }
}
