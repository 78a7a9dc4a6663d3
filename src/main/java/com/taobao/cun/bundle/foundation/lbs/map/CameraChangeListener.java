/*
 * Reacts to the end of each map camera move. Unless the marker-ready or tip-selected flag is set,
 * it asks the activity to reverse-geocode and lift the center marker. It then records the camera
 * target as the current point and clears the flags.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;

public class CameraChangeListener implements AMap.OnCameraChangeListener {
    public final AddressSelectMapActivity activity;

    public CameraChangeListener(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (!AddressSelectMapActivity.isMarkerReady(activity)
                && !AddressSelectMapActivity.isTipSelected(activity)) {
            activity.reverseGeocodeCurrentPoint();
            activity.liftCenterMarker();
        }

        // The flags are cleared after every move, so a flag set before a move suppresses the
        // geocoding for that one move only.
        AddressSelectMapActivity.setCurrentPoint(activity, new LatLonPoint(cameraPosition.target.latitude,
                cameraPosition.target.longitude));
        AddressSelectMapActivity.setTipSelected(activity, false);
        AddressSelectMapActivity.setMarkerReady(activity, false);
        AddressSelectMapActivity.setPointSet(activity, false);

    }
}
