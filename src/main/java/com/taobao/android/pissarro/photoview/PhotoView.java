/*
 * Passes each touch to a gesture detector and reports confirmed single taps, with their
 * coordinates in the view, to the listener if one is set. A tap is confirmed only after the
 * double-tap wait passes with no second touch.
 */
package com.taobao.android.pissarro.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.taobao.android.pissarro.photoview.listener.PhotoViewTapListener;

/**
 * The preview's image view: a single tap goes to its tap listener.
 */
public class PhotoView extends ImageView {
    private final GestureDetector mGestureDetector;
    private PhotoViewTapListener mTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the view gets the
                // rest of the gesture even when it isn't clickable.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) {
                    mTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(PhotoViewTapListener listener) {
        mTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own handling runs only for events the detector doesn't consume.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
