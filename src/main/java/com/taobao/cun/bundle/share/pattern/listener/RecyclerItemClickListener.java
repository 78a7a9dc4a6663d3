/*
 * Detects taps on RecyclerView children without taking touches away from scrolling. Each
 * intercepted event over a child goes to a GestureDetector built on GestureTapListener. When the
 * detector's onTouchEvent returns true, the listener gets the parent, the child and its adapter
 * position.
 */
package com.taobao.cun.bundle.share.pattern.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a single tap on a share panel row's item into an item click for the listener.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureTapListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is fed only events that land on a child while a listener is set, because of
        // short-circuiting. It sees no events over empty space.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) if the child no longer maps to an
            // adapter item.
            listener.onItemClick(rv, child, rv.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so scrolling and the children's own touch
        // handling keep working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
