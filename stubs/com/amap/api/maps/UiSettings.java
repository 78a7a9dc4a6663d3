// Stands in for the map SDK's UiSettings (com.amap.api.maps): keeps the switches.
package com.amap.api.maps;

public class UiSettings {
    boolean zoomControls = true;
    boolean tiltGestures = true;
    boolean myLocationButton;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
