// Stands in for the map SDK's Projection (com.amap.api.maps): nothing is drawn, so every screen point is the camera target
// and the target sits at the screen origin.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point(0, 0);
    }

    public LatLng fromScreenLocation(Point point) {
        return map.getCameraPosition().target;
    }
}
