// Stands in for the map SDK's GeocodeAddress (com.amap.api.services.geocoder).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private String formatAddress;
    private LatLonPoint point;

    public String getFormatAddress() {
        return formatAddress;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
