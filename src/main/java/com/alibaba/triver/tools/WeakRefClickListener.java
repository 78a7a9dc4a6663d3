/*
 * Passes clicks to the listener behind a weak reference, so the view does not keep it alive. The
 * fallback runs once the referent is collected. Nothing happens during a drag
 * (FloatingViewHelper.isDragging) or with a null reference.
 */
package com.alibaba.triver.tools;

import android.view.View;

import java.lang.ref.WeakReference;

final class WeakRefClickListener implements View.OnClickListener {

    final WeakReference listenerRef;
    final View.OnClickListener fallbackListener;

    WeakRefClickListener(WeakReference listenerRef, View.OnClickListener fallbackListener) {
        this.listenerRef = listenerRef;
        this.fallbackListener = fallbackListener;
    }

    @Override
    public void onClick(View v) {
        if (listenerRef != null && !FloatingViewHelper.isDragging) {
            View.OnClickListener listener = (View.OnClickListener)listenerRef.get();
            if (listener != null) {
                listener.onClick(v);
            } else {
                fallbackListener.onClick(v);
            }
        }
    }
}
