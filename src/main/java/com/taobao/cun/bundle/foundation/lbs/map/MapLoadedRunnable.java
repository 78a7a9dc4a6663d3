/*
 * Animates the activity's map camera to zoom level 15, changing only the zoom and not the center.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import com.amap.api.maps.CameraUpdateFactory;

public class MapLoadedRunnable implements Runnable {
    public final AddressSelectMapActivity activity;

    public MapLoadedRunnable(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddressSelectMapActivity.getAMap(activity).animateCamera(CameraUpdateFactory.zoomTo(15));
    }
}
