// Stands in for the map SDK's MarkerOptions (com.amap.api.maps.model).
package com.amap.api.maps.model;

/**
 * AMap.addMarker here never reads these values.
 */
public class MarkerOptions {
    float anchorU;
    float anchorV;
    BitmapDescriptor icon;
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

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
