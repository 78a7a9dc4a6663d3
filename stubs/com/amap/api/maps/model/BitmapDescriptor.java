// Stands in for the map SDK's BitmapDescriptor (com.amap.api.maps.model): a marker image.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    public final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
