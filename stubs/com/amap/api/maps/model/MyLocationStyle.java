// Stands in for the map SDK's MyLocationStyle (com.amap.api.maps.model).
package com.amap.api.maps.model;

public class MyLocationStyle {
    int type;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }
}
