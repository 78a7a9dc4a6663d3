// Stand-in for the location SDK's fix: coordinates as text and the city, when it was found.
package com.taobao.location.common;

public class TBLocationDTO {
    private final boolean navSuccess;
    private final String longitude;
    private final String latitude;
    private final String cityName;

    public TBLocationDTO(boolean navSuccess, String longitude, String latitude, String cityName) {
        this.navSuccess = navSuccess;
        this.longitude = longitude;
        this.latitude = latitude;
        this.cityName = cityName;
    }

    public boolean isNavSuccess() {
        return navSuccess;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCityName() {
        return cityName;
    }
}
