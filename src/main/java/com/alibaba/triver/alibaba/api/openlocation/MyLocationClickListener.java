/*
 * Click handler that asks the activity to move the map to the current location; the clicked view
 * is ignored.
 */
package com.alibaba.triver.alibaba.api.openlocation;

import android.view.View;

class MyLocationClickListener implements View.OnClickListener {
    final AlibabaOpenLocationActivity activity;

    MyLocationClickListener(AlibabaOpenLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moveToCurrentLocation();
    }
}
