// Stands in for the location SDK's AMapLocationClientOption (com.amap.api.location): keeps the options.
package com.amap.api.location;

/**
 * Every field starts at its Java default (null, false or 0), unlike the SDK's option, which has
 * its own defaults such as high-accuracy mode.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public enum AMapLocationProtocol {
        HTTP, HTTPS
    }

    static AMapLocationProtocol protocol = AMapLocationProtocol.HTTP;
    AMapLocationMode mode;
    boolean locationCacheEnable;
    long httpTimeOut;
    boolean gpsFirst;
    boolean onceLocation;
    boolean needAddress;
    boolean onceLocationLatest;
    long interval;
    boolean wifiScan;

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        AMapLocationClientOption.protocol = protocol;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }
}
