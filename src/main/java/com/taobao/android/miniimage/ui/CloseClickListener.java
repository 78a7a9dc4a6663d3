/*
 * Closes the screen on click by finishing the container's context; this happens only when that
 * context is an Activity, and for any other context the click does nothing.
 */
package com.taobao.android.miniimage.ui;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BasicPreviewPagerViewContainer container;

    CloseClickListener(BasicPreviewPagerViewContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if (container.context instanceof Activity) {
            Activity act = (Activity) container.context;
            act.finish();
        }
    }
}
