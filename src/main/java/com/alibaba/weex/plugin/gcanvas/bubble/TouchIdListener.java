package com.alibaba.weex.plugin.gcanvas.bubble;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records the id of the view being touched, without consuming the event.
 */

class TouchIdListener implements View.OnTouchListener {
    final BubbleContainer container;

    TouchIdListener(BubbleContainer container) {
        this.container = container;
    }

    /**
     * Returns false so the view still handles the touch. The container only keeps the last touched
     * id.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        container.touchedViewId = v.getId();
        return false;
    }
}
