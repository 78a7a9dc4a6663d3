// Stands in for the location SDK's AMapLocationClientOption (com.amap.api.location): keeps the options.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    AMapLocationMode mode;
    boolean onceLocation;
    boolean needAddress;

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
