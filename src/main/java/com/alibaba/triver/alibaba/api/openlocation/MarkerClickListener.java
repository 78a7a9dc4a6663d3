/*
 * Swallows marker taps. Returning true tells AMap the click is handled, so its default marker
 * response does not run.
 */
package com.alibaba.triver.alibaba.api.openlocation;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MarkerClickListener implements AMap.OnMarkerClickListener {
    final AlibabaOpenLocationActivity activity;

    MarkerClickListener(AlibabaOpenLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
}
