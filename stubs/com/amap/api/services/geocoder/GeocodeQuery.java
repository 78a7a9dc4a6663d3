// Stands in for the map SDK's GeocodeQuery (com.amap.api.services.geocoder): an address to look up, in a city.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    public final String locationName;
    public final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
