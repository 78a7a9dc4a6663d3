/*
 * On click, builds a config from MainActivity's current form and opens the camera, with results
 * going to the activity's shared pick listener.
 */
package com.taobao.android.pissarro;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final MainActivity activity;

    CameraClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //camera config
        activity.service.openCamera(activity.buildPickerConfig(), activity.pickListener);
    }
}
