/*
 * Attaches a GlobalLayoutListener to an activity's decor view and holds the state that listener
 * reads and updates: the decor view, the last visible height and the keyboard listener. observe is
 * the entry point. The keyboard listener is set right after registration, and GlobalLayoutListener
 * skips callbacks while it is null.
 */
package com.alibaba.triver.utils;

import android.app.Activity;
import android.view.View;

public class SoftKeyboardObserver {

    View decorView;

    /**
     * Zero means no height has been recorded yet. GlobalLayoutListener sets it on the first layout
     * and after changes of more than 200 px.
     */
    int lastHeight;

    public interface KeyboardListener {

        void onKeyboardShown(int visibleHeight);

        void onKeyboardHidden(int invisibleHeight);

    }

    KeyboardListener listener;

    public SoftKeyboardObserver(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

    }

    private void setListener(KeyboardListener listener) {

        this.listener = listener;

    }

    public static void observe(final Activity activity, KeyboardListener listener) {

        new SoftKeyboardObserver(activity).setListener(listener);

    }

}
