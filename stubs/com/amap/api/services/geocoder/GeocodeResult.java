// Stands in for the map SDK's GeocodeResult (com.amap.api.services.geocoder).
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private List<GeocodeAddress> addresses;

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
