// Stands in for the map SDK's MarkerOptions (com.amap.api.maps.model).
package com.amap.api.maps.model;

public class MarkerOptions {
    float anchorU;
    float anchorV;
    BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
