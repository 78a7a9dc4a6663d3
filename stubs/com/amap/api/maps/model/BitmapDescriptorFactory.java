// Stands in for the map SDK's BitmapDescriptorFactory (com.amap.api.maps.model).
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
