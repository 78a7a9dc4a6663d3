/*
 * On click, builds a config from MainActivity's current form and opens the album through its
 * service, with results going to its shared pick listener.
 */
package com.taobao.android.pissarro;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {

    final MainActivity activity;

    AlbumClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.service.openAlbum(activity.buildPickerConfig(), activity.pickListener);
    }
}
