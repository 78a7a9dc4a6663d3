/*
 * On click, builds a config from MainActivity's form and asks its service to open camera-or-album,
 * reporting to the shared pick listener.
 */
package com.taobao.android.pissarro;

import android.view.View;

class CameraOrAlbumClickListener implements View.OnClickListener {

    final MainActivity activity;

    CameraOrAlbumClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.service.openCameraOrAlbum(activity.buildPickerConfig(), activity.pickListener);
    }
}
