/*
 * Moves the map to a tapped result row and makes that row the checked one. Tapping the row that is
 * already selected does nothing.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;

public class ResultItemClickListener implements AdapterView.OnItemClickListener {
    public final AddressSelectMapActivity activity;

    public ResultItemClickListener(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != AddressSelectMapActivity.getResultAdapter(activity).getSelectedPosition()) {
            PoiItem tip = (PoiItem) AddressSelectMapActivity.getResultAdapter(activity)
                    .getItem(position);
            double lat = tip.getLatLonPoint().getLatitude();
            double lon = tip.getLatLonPoint().getLongitude();

            LatLng cur = new LatLng(lat, lon);
            // The marker-ready flag is raised before the camera moves, so the camera-change
            // handler skips reverse geocoding for this move and then clears the flag.
            AddressSelectMapActivity.setMarkerReady(activity, true);
            // moveCamera jumps with no animation, to zoom 15.
            AddressSelectMapActivity.getAMap(activity).moveCamera(CameraUpdateFactory.newLatLngZoom(cur, 15));
            AddressSelectMapActivity.getResultAdapter(activity).setSelectedPosition(position);
            // Notifying the adapter binds the visible rows again, so the check mark moves to the
            // new row.
            AddressSelectMapActivity.getResultAdapter(activity).notifyDataSetChanged();
        }

    }
}
