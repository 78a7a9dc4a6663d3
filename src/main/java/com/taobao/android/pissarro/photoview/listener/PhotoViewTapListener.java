package com.taobao.android.pissarro.photoview.listener;

import android.view.View;

/**
 * Told of a single tap on a photo view, with the tap's place in the view.
 */
public interface PhotoViewTapListener {
    /**
     * x and y are in the view's own coordinates, from the event's getX and getY.
     */
    void onViewTap(View view, float x, float y);
}
