/*
 * Click handler for the close view that finishes the album picker activity it was built with,
 * without broadcasting any selection.
 */
package com.taobao.android.minivideo.album;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SelectVideoActivity activity;

    CloseClickListener(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
