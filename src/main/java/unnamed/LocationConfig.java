/*
 * Mutable settings for a location request, which LocationUtils.createClientOption reads to build
 * the AMap client option. Repeated and one-shot modes exclude each other: setInterval switches to
 * repeated mode and setOnceLocation to one-shot, so whichever was called last wins.
 */
package unnamed;

public class LocationConfig {
    private boolean onceLocation = false;
    private int interval = 2000;
    private boolean onceLocationLatest = false;
    /**
     * In createClientOption, 1 selects high accuracy, 2 battery saving and 3 device sensors; any
     * other value leaves the option's own default mode.
     */
    private int locationMode = 1;
    private boolean locationCacheEnable = true;
    private boolean needAddress = true;
    private boolean wifiScan = true;
    private int httpTimeOut = 30000;

    /**
     * 1 selects HTTP, any other value selects HTTPS.
     */
    private int locationProtocol = 1;

    public void setInterval(int interval) {
        onceLocation = false;
        // Clamped to at least 1000, so setInterval(500) stores 1000 while setInterval(3000) keeps
        // 3000.
        this.interval = Math.max(interval, 1000);
    }

    public void setOnceLocation(boolean onceLocationLatest) {
        // The argument only sets whether the latest fix is wanted; calling this always turns
        // one-shot mode on.
        onceLocation = true;
        this.onceLocationLatest = onceLocationLatest;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }

    public void setHttpTimeOut(int httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public void setLocationProtocol(int locationProtocol) {
        this.locationProtocol = locationProtocol;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    public int getInterval() {
        return interval;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public boolean isWifiScan() {
        return wifiScan;
    }

    public int getHttpTimeOut() {
        return httpTimeOut;
    }

    public int getLocationProtocol() {
        return locationProtocol;
    }
}
