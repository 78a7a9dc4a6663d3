/*
 * Routes a tap on any marker's info window to the activity's map chooser; the marker itself is not
 * inspected.
 */
package com.alibaba.triver.alibaba.api.openlocation;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class InfoWindowClickListener implements AMap.OnInfoWindowClickListener {
    final AlibabaOpenLocationActivity activity;

    InfoWindowClickListener(AlibabaOpenLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        activity.showMapChooser();
    }
}
